/*
 * Holds one time-booking row as strings, plus UI state: whether it is selected and any text typed
 * for it. Every field is public, so code can set or read it either directly or through the plain
 * accessors, which add no checks or conversion. Some fields, such as pmRemarks and wbsElement,
 * have only setters here.
 */
package com.rendania.globalintranet.model;

public class ModelTimeBkngDetails {
    /**
     * Selection flag for the row; false by default until setSelected is called.
     */
    public boolean selected;
    /**
     * User-typed text kept with the row so it survives separately from the booking values below.
     */
    public String enteredText;

    public String getEnteredText() {
        return enteredText;
    }

    public void setEnteredText(String enteredText) {
        this.enteredText = enteredText;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getBdt() {
        return bdt;
    }

    public void setBdt(String bdt) {
        this.bdt = bdt;
    }

    public String getBookingDate() {
        return bookingDate;
    }

    public void setBookingDate(String bookingDate) {
        this.bookingDate = bookingDate;
    }

    public String getBot() {
        return bot;
    }

    public void setBot(String bot) {
        this.bot = bot;
    }

    public String getBst() {
        return bst;
    }

    public void setBst(String bst) {
        this.bst = bst;
    }

    public String getBtt() {
        return btt;
    }

    public void setBtt(String btt) {
        this.btt = btt;
    }

    public String getNbot() {
        return nbot;
    }

    public void setNbot(String nbot) {
        this.nbot = nbot;
    }

    public String getNbotCategory() {
        return nbotCategory;
    }

    public void setNbotCategory(String nbotCategory) {
        this.nbotCategory = nbotCategory;
    }

    public String getNbst() {
        return nbst;
    }

    public void setNbst(String nbst) {
        this.nbst = nbst;
    }

    public String getNbstCategory() {
        return nbstCategory;
    }

    public void setNbstCategory(String nbstCategory) {
        this.nbstCategory = nbstCategory;
    }

    public void setPmRemarks(String pmRemarks) {
        this.pmRemarks = pmRemarks;
    }


    public String getTimeBookingId() {
        return timeBookingId;
    }

    public void setTimeBookingId(String timeBookingId) {
        this.timeBookingId = timeBookingId;
    }

    public void setWbsElement(String wbsElement) {
        this.wbsElement = wbsElement;
    }

    public String getWorkStatus() {
        return workStatus;
    }

    public void setWorkStatus(String workStatus) {
        this.workStatus = workStatus;
    }

    /**
     * Booking values from the service; each starts null until a setter or direct assignment fills
     * it.
     */
    public String timeBookingId;
    public String bookingDate;
    public String wbsElement;
    public String bdt;
    public String bst;
    public String bot;
    public String btt;
    public String nbstCategory;
    public String nbst;
    public String nbotCategory;
    public String nbot;
    public String pmRemarks;

    public String workStatus;
}
