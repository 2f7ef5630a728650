/*
 * One asset row that Gson fills from the JSON keys named in each annotation. All five fields are
 * strings, and each getter returns the raw value, or null when its key was absent.
 */
package com.rendania.globalintranet.response.my_assets;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.rendania.globalintranet.connections.BaseResponse;

public class Result extends BaseResponse {

    /**
     * The annotation, not the field's capitalisation, decides which JSON key fills each field.
     */
    @SerializedName("SerialNo")
    @Expose
    private String SerialNo;
    @SerializedName("AssetDes")
    @Expose
    private String assetDes;
    @SerializedName("AssetCat")
    @Expose
    private String AssetCat;
    @SerializedName("AssetNo")
    @Expose
    private String assetNo;
    @SerializedName("CompanyCode")
    @Expose
    private String companyCode;

    public String getSerialNo() {
        return SerialNo;
    }

    public String getAssetCat() {
        return AssetCat;
    }

    public String getAssetNo() {
        return assetNo;
    }

    public String getAssetDes() {
        return assetDes;
    }

    public String getCompanyCode() {
        return companyCode;
    }
}
