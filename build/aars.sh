#!/usr/bin/env bash
# Unpacks every AAR that Maven copied (its classes.jar joins the classes, the androidx.test ones
# the test classes), then makes R (app and every AAR package that reads its own R) and the
# resources package from src/main/res plus each AAR's res/, with Debian's aapt.
# Usage: aars.sh FRAMEWORK_RES_APK AAR_DIR TARGET_DIR
set -euo pipefail
framework=$1 aars=$(cd "$2" && pwd) target=$(cd "$3" && pwd)
root=$(cd "$(dirname "$0")/.." && pwd)
args=(-S "$root/src/main/res")
packages=()
mkdir -p "$target/classes" "$target/test-classes" "$target/generated-sources/r"
for aar in $(find "$aars" -name '*.aar' | sort); do
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir"
    (cd "$dir" && jar xf "$aar")
    case $aar in */androidx/test/*) classes=$target/test-classes ;; *) classes=$target/classes ;; esac
    [ -f "$dir/classes.jar" ] && (cd "$classes" && jar xf "$dir/classes.jar")
    # androidx 1.0.0 (brought by Firebase) repeats the support library's resources; R for its
    # packages comes from the support ones.
    case $aar in */androidx/*) ;; *) [ -d "$dir/res" ] && args+=(-S "$dir/res") ;; esac
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
done
rm -rf "$target/classes/META-INF"
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd: -)
aapt package -f -m --auto-add-overlay \
    -M "$root/src/main/AndroidManifest.xml" -A "$root/src/main/assets" -I "$framework" \
    -J "$target/generated-sources/r" -F "$target/resources.ap_" \
    --extra-packages "$extra" "${args[@]}"
