#!/usr/bin/env bash
# Android build steps that Maven has no plugin for (GUIDE section 2), run by maven-antrun in generate-sources:
# unpacks the AARs that maven-dependency-plugin copied, puts their classes on the class paths, runs Debian's
# aapt over the app's and the libraries' resources (R classes, compiled here, and the .ap_ Robolectric reads).
set -euo pipefail
T=${1:-target}
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
GEN="$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/test-aar-classes" "$GEN" "$T/test-classes/com/android/tools"

# target/classes holds the libraries' and R classes; classes left there by an earlier compile of the app's own
# sources would stand in for files now in the exclude list: keep only what this script put there.
LIB_LIST="$T/lib-classes.txt"
if [ -f "$LIB_LIST" ]; then
  (cd "$T/classes" && find . -type f | sort | comm -23 - "$LIB_LIST" | xargs -r rm -f)
fi

unpack() { # folder of AARs, where their classes go
  for aar in "$1"/*.aar; do
    dir="$T/aar/$(basename "$aar" .aar)"
    [ -f "$dir/.done" ] && [ "$dir/.done" -nt "$aar" ] && continue
    rm -rf "$dir"; mkdir -p "$dir"; unzip -q -o "$aar" -d "$dir"
    for j in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$j" ] && unzip -q -o "$j" -d "$2"
    done
    if [ -d "$dir/res" ]; then
      # aapt1 rejects <id name="x"/> and doesn't know android:lStar (API 31).
      find "$dir/res" -path '*values*' -name '*.xml' -exec sed -i -E \
        -e 's#<id name="([^"]+)"[[:space:]]*/>#<item name="\1" type="id"/>#g' -e '/name="android:lStar"/d' \
        -e 's#<attr format="[^"]*" name="android:#<attr name="android:#g' {} +
    fi
    touch "$dir/.done"
  done
}
unpack "$T/aars" "$T/classes"
unpack "$T/test-aars" "$T/test-aar-classes"

RES=(-S src/main/res); PKGS=()
for aar in "$T"/aars/*.aar; do
  dir="$T/aar/$(basename "$aar" .aar)"
  [ -d "$dir/res" ] && RES+=(-S "$dir/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && { [ -d "$dir/res" ] || [ -s "$dir/R.txt" ]; } && PKGS+=("$pkg")
done
# aapt1 can't resolve @id/x when @+id/x comes later in a layout (aapt2 can): declare every id up front.
mkdir -p "$T/aar-ids/values"
{ echo '<resources>'
  grep -rhoE '@\+id/[A-Za-z0-9_]+' "$T"/aar/*/res/layout* | sort -u | sed -E 's#@\+id/(.*)#<item type="id" name="\1"/>#'
  echo '</resources>'; } > "$T/aar-ids/values/ids.xml"
RES+=(-S "$T/aar-ids")
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | paste -sd:)

STAMP="$T/aapt.stamp"
if [ ! -f "$STAMP" ] || [ -n "$(find src/main/res src/main/AndroidManifest.xml -newer "$STAMP" | head -1)" ]; then
  rm -rf "$GEN"; mkdir -p "$GEN"
  aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${RES[@]}" \
    -I "$FRAMEWORK" --extra-packages "$EXTRA" -J "$GEN" -F "$T/app.ap_"
  find "$GEN" -name R.java > "$T/r-sources.txt"
  # androidx.core reads ColorStateListItem_android_lStar (API 31), whose attr was dropped above for aapt:
  # put android:lStar (0x01010647) back into the styleable, in id order, for the SDK Robolectric runs.
  { grep -l 'int\[\] ColorStateListItem = ' $(cat "$T/r-sources.txt") || true; } | xargs -r sed -i -E \
    -e '/int\[\] ColorStateListItem = \{/{n;s/0x0101031f, /0x0101031f, 0x01010647, /}' \
    -e 's/ColorStateListItem_alpha = 2;/ColorStateListItem_alpha = 3;\n        public static final int ColorStateListItem_android_lStar = 2;/' \
    -e 's/ColorStateListItem_lStar = 3;/ColorStateListItem_lStar = 4;/'
  javac -nowarn -J-Xmx2g --release 17 -d "$T/classes" @"$T/r-sources.txt"
  touch "$STAMP"
fi

(cd "$T/classes" && find . -type f | sort) > "$LIB_LIST"

cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_resource_apk=$(realpath "$T/app.ap_")
android_merged_manifest=$(realpath src/main/AndroidManifest.xml)
android_custom_package=com.yumasoft.ypos.tilitesto.customer
PROPS
