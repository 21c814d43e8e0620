#!/usr/bin/env bash
# Makes R (for the app, its module-style packages and each AAR with resources) and resources.ap_
# with Debian's aapt. Args: <src/main dir> <unpacked AARs dir> <app target dir>
set -euo pipefail
main=$1 aars=$2 target=$3
# The project's own R packages besides the manifest's, all made from the same res/.
own=com.taltelin.design:com.taltelin.mobile.checkout:com.taltelin.mobile.shoppinglist:com.taltelin.mobile.http
own=$own:com.taltelin.mobile.store:com.taltelin.mobile.communications:com.taltelin.mobile.yellowtag.provider
own=$own:com.taltelin.mobile.digitalcoupons:com.taltelin.mobile.fingerprint:com.taltelin.mobile.arrive
own=$own:com.taltelin.mobile.analyticsmanager:com.elvetro.sdk:butterknife
res=() pkgs=$own
rm -rf "$target/merged-assets" "$target/generated-sources/r"
mkdir -p "$target/merged-assets" "$target/generated-sources/r"
[ -d "$main/assets" ] && cp -r "$main/assets/." "$target/merged-assets/"
for dir in "$aars"/*/; do
  dir=${dir%/}
  [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ] && res+=(-S "$dir/res")
  [ -d "$dir/assets" ] && cp -rn "$dir/assets/." "$target/merged-assets/"
  if [ -s "$dir/R.txt" ]; then
    pkgs=$pkgs:$(sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  fi
done
aapt package -f -m --auto-add-overlay -M "$main/AndroidManifest.xml" -S "$main/res" "${res[@]}" \
  -A "$target/merged-assets" -I /usr/share/android-framework-res/framework-res.apk \
  -J "$target/generated-sources/r" --extra-packages "$pkgs" -F "$target/resources.ap_"
