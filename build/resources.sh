#!/usr/bin/env bash
# Run by Maven (generate-sources): takes the classes and resources out of the AARs that Maven copied to
# target/aars, and runs Debian's aapt once over the app's resources and theirs. That writes the R class of
# the app and of each library, and target/resources.ap_, the resource package that Robolectric reads.
# The R classes are compiled here into target/classes, so that both compilers see them as classes.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar $t/generated-sources/r
mkdir -p $t/aar $t/classes $t/test-classes/com/android/tools $t/generated-sources/r
res=() pkgs=()
for a in $t/aars/*.aar $t/test-aars/*.aar; do
  d=$t/aar/$(basename "$a" .aar)
  unzip -qo "$a" -d "$d"
  out=$t/classes
  [[ $a == $t/test-aars/* ]] && out=$t/test-classes
  [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d $out
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt 1 takes ids only in the <item type="id"> form.
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E 's#<id name="([^"]+)"\s*/>#<item type="id" name="\1"/>#g' {} +
    res+=(-S "$d/res")
    pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
  fi
done
# Dexter's own SnackbarUtils stays out: the app's copy (src/main/java/com/karumi/dexter/listener) is the one used.
rm -f $t/classes/com/karumi/dexter/listener/SnackbarUtils.class
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${pkgs[*]}")"
find $t/generated-sources/r -name '*.java' > $t/r-sources
javac -nowarn -encoding UTF-8 --release 17 -d $t/classes @$t/r-sources
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=projekt.launcher
EOF
