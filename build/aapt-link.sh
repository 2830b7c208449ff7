#!/usr/bin/env bash
# Link app res + the res of every exploded AAR (see aar-classes.sh) with Debian's aapt1:
#   - R.java for the app package and, through --extra-packages, for every AAR package
#   - a binary resource package (resources.ap_) that Robolectric loads in binary mode.
# usage: aapt-link.sh <aar-dir> <gen-out> <ap_-out> <AndroidManifest.xml> <app-res> <assets> [framework-res.apk]
set -euo pipefail
AAR_DIR=$1 GEN=$2 APK=$3 MANIFEST=$4 APP_RES=$5 ASSETS=$6
FW=${7:-/usr/share/android-framework-res/framework-res.apk}
mkdir -p "$GEN" "$(dirname "$APK")"
# android: attributes that the (API 29) framework-res.apk defines; newer ones (e.g. android:lStar, API 31) are patched below
KNOWN=$(mktemp)
aapt dump resources "$FW" | sed -n 's#.*spec resource 0x0101[0-9a-f]* android:attr/\([A-Za-z0-9_]*\).*#\1#p' | sort -u > "$KNOWN"
S_ARGS=() PKGS=()
for d in "$AAR_DIR"/*/; do
  d=${d%/}
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    # aapt1 fixes: (1) aapt2-era <id name="x"/>  ->  <item type="id" name="x"/>
    #              (2) <attr format="..." name="android:foo"/> in a declare-styleable re-defines a framework attr for aapt1
    find "$d/res" -path '*/values*' -name '*.xml' -exec sed -i -E \
      -e 's#<id name="([^"]*)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
      -e 's#<attr format="[^"]*" name="(android:[^"]*)"#<attr name="\1"#g' {} +
    #              (3) aapt1 rejects a forward "@id/x" in layouts/xml whose "@+id/x" comes later: use "@+id/" everywhere outside values
    find "$d/res" -name '*.xml' ! -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
    # (4) android:X unknown to the framework-res.apk: a declare-styleable entry becomes a local attr "android_X",
    #     so the R field (Foo_android_X) that the library's code reads still exists; style items / XML attributes are dropped
    for a in $(grep -rhoE '(name="android:[A-Za-z0-9_]+"|android:[A-Za-z0-9_]+=)' "$d/res" | sed -E 's/.*android:([A-Za-z0-9_]+).*/\1/' | sort -u | comm -23 - "$KNOWN"); do
      echo "aapt-link: $(basename "$d"): android:$a is unknown to $(basename "$FW"), patched" >&2
      find "$d/res" -name '*.xml' -exec sed -i -E \
        -e "s#<attr name=\"android:$a\"[[:space:]]*/>#<attr name=\"android_$a\" format=\"float|integer|boolean|color|dimension|fraction|reference|string\"/>#g" \
        -e "s#<item name=\"android:$a\">[^<]*</item>##g" \
        -e "s#[[:space:]]android:$a=\"[^\"]*\"##g" {} +
    done
    S_ARGS+=(-S "$d/res")
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  # an AAR with a non-empty R.txt has (or may be referred to through) an R class of its own
  if [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then PKGS+=("$pkg"); fi
done
# stand-in resources of the CmGame SDK (stubs/res), read by src/main/java/com/cmcm through these two R classes
S_ARGS+=(-S "$(dirname "$0")/../stubs/res") PKGS+=(com.cmcm.cmgame com.cmcm.cmgame.sharelib)
EXTRA=()
[ ${#PKGS[@]} -gt 0 ] && EXTRA=(--extra-packages "$(IFS=:; echo "${PKGS[*]}")")
set -x
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -I "$FW" \
  -S "$APP_RES" "${S_ARGS[@]}" -A "$ASSETS" "${EXTRA[@]}" -J "$GEN" -F "$APK"
