#!/bin/bash
# Called by exec-maven-plugin in generate-sources, after maven-dependency-plugin has copied
# the AARs to target/aar-main (compile/runtime scope) and target/aar-test (test scope only).
#  1. unpack each AAR; extract its classes.jar + libs/*.jar into target/classes (or
#     target/test-classes for test-only AARs) so that they are on Maven's class paths
#  2. rewrite aapt2-only constructs in the library resources that aapt v1 rejects
#  3. aapt v1: app + library res -> target/app.ap_ (for Robolectric) and R.java for the app
#     package and every library package whose classes use an R class; javac them
set -euo pipefail
cd "$(dirname "$0")"
T=target
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
API=$(aapt dump badging "$FW" 2>/dev/null | sed -n "s/^sdkVersion:'\([0-9]*\)'.*/\1/p")
rm -rf $T/aar $T/gen $T/assets && mkdir -p $T/aar $T/gen $T/assets $T/classes $T/test-classes
res=() pkgs=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for a in $T/aar-$scope/*.aar; do
    [ -e "$a" ] || continue
    d=$T/aar/$(basename "$a" .aar)
    unzip -qo "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      [ -f "$j" ] && unzip -qqo "$j" -d $out -x 'META-INF/MANIFEST.MF'
    done
    [ $scope = test ] && continue
    # old support-library AARs (for material-dialogs) give classes only: AndroidX has their res
    [ -d "$d/assets" ] && cp -r "$d/assets/." $T/assets/   # e.g. PdfBox-Android's fonts
    if [ -d "$d/res" ] && [[ $(basename "$a") != com.android.support.* ]]; then
      res+=(-S "$d/res")
      for r in "$d"/res/*-v[0-9]*; do   # e.g. values-v31 may use attrs newer than $FW
        [ -d "$r" ] && [ "${r##*-v}" -gt "$API" ] && rm -r "$r"
      done
    fi
    pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -f "$d/classes.jar" ] && { unzip -p "$d/classes.jar" || true; } | grep -aq "${pkg//.//}/R\\$"; then
      pkgs+=("$pkg")
    fi
  done
done

# aapt2-only syntax -> aapt v1: <id name/>, format= on android: attrs, "30%" dimens, <macro>
# (inlined), forward @id/ references; android:lStar (API 31) if the framework is older
newer='NONE'; [ "$API" -lt 31 ] && newer='lStar'
find $T/aar -path '*/res/values/*.xml' -exec sed -n -E \
  's#.*<macro name="([^"]+)">([^<]*)</macro>.*#s|@macro/\1([<"])|\2\\1|g#p' {} + > $T/macros.sed
find $T/aar/*/res -path '*/values*' -name '*.xml' -exec sed -i -E \
  -e 's#<id name="([^"]*)"/>#<item type="id" name="\1"/>#g' \
  -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' \
  -e 's#<attr name="(android:[^"]*)" format="[^"]*"#<attr name="\1"#g' \
  -e 's#<dimen name="([^"]*)">([0-9.]+%)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g' \
  -e '/<macro name=/d' \
  -e "s#<attr name=\"android:($newer)\"/>##g" {} +
find $T/aar/*/res -name '*.xml' ! -path '*/values*' -exec sed -i 's#"@id/#"@+id/#g' {} +
[ -s $T/macros.sed ] && grep -rl '@macro/' $T/aar/*/res | xargs -r sed -i -E -f $T/macros.sed

extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd:)
echo "aapt (framework API $API): $((${#res[@]} / 2)) library res dirs; R classes for: $extra"
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A $T/assets \
  -I "$FW" -J $T/gen ${extra:+--extra-packages "$extra"} -F $T/app.ap_
# core's code reads R.styleable.ColorStateListItem_android_lStar: alias it to app:lStar's index
find $T/gen -name R.java -exec sed -i -E \
  "s/^(\s*public static final int )(\w+)_($newer)( = [0-9]+;)/&\n\1\2_android_\3\4/" {} +
javac -nowarn -encoding UTF-8 -d $T/classes $(find $T/gen -name R.java)
rm -rf $T/aar-main $T/aar-test   # re-copied by the next build: no stale AAR versions
