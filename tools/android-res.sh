#!/usr/bin/env bash
# Compiles Android resources with Debian's aapt (v1) and prepares AAR classes.
# Usage: android-res.sh <basedir> <app-package> [foreign R packages, colon-separated]
# Inputs : target/aar-files/main/*.aar  (compile/runtime-scope AARs, copied by maven-dependency-plugin)
#          target/aar-files/test/*.aar  (test-scope-only AARs, e.g. androidx.test:monitor from Robolectric)
# Outputs: target/generated-sources/r/    R.java for the app package and every AAR package with resources
#          target/resources.ap_           resource APK for Robolectric's binary resources mode
#          target/classes/                AAR classes.jar contents (so javac, kotlinc and surefire all see them)
#          target/test-classes/           test AAR classes + com/android/tools/test_config.properties
set -euo pipefail
BASE=$(cd "$1" && pwd)
APP_PKG=$2
FOREIGN=${3:-}
T=$BASE/target
AAPT=${AAPT:-aapt}
FW=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
GEN=$T/generated-sources/r
command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FW" ] || { echo "$FW not found: apt-get install -y android-framework-res" >&2; exit 1; }

unzip_to() { # <archive> <dest-dir> [members...]
  local a=$1 d=$2; shift 2; mkdir -p "$d"
  if command -v unzip >/dev/null; then unzip -qo "$a" "$@" -d "$d" 2>/dev/null || [ $? -eq 11 ]
  else (cd "$d" && jar xf "$a" "$@"); fi
}

# 0. Unpack the AARs (once per AAR file).
for kind in main test; do
  for a in "$T/aar-files/$kind"/*.aar; do
    [ -f "$a" ] || continue
    [ "$kind" = test ] && [ -f "$T/aar-files/main/$(basename "$a")" ] && continue
    d=$T/aars${kind/main/}; d=${d/aarstest/aars-test}/$(basename "$a" .aar)
    [ "$d/.unpacked" -nt "$a" ] && continue
    rm -rf "$d"; unzip_to "$a" "$d"; touch "$d/.unpacked"
  done
done

# 1. aapt v1 + API 29 framework-res cannot handle some newer library resources: patch the unpacked copies.
#    androidx.core >= 1.7 declares <attr name="android:lStar"/> (API 31) in styleable ColorStateListItem.
#    - AGP writes ids as <id name="x"/>; aapt v1 wants <item type="id" name="x"/>.
#    - Material 1.11 has fraction-valued dimens (<dimen>30%</dimen>), which aapt v1 rejects as dimen.
#    - constraintlayout 2.1.x re-declares format= on android: attrs inside a styleable; aapt v1 rejects it.
find "$T/aars" -path '*/res/values*' -name '*.xml' -print0 | xargs -0 -r sed -i -E \
  -e '/<attr name="android:lStar"[^>]*\/>/d' \
  -e 's#<id name="([^"]*)" */>#<item type="id" name="\1"/>#g' \
  -e '/<attr [^>]*name="android:/s/ format="[^"]*"//' \
  -e 's#<dimen name="([^"]*)">(-?[0-9.]+%p?)</dimen>#<item name="\1" type="dimen" format="fraction">\2</item>#g'

#    - Material >= 1.6-ish uses <macro name="m">value</macro> + @macro/m references (aapt2-only): inline them.
for vx in $(grep -l '<macro ' "$T"/aars/*/res/values*/*.xml 2>/dev/null || true); do
  r=${vx%/res/*}/res
  sedf=$(mktemp)
  grep -ho '<macro name="[^"]*">[^<]*</macro>' "$r"/values*/*.xml \
    | sed -E 's#<macro name="([^"]*)">([^<]*)</macro>#\1\t\2#' \
    | awk -F'\t' '{v=$2; gsub(/[\\&#]/,"\\\\&",v); printf "s#@macro/%s([^A-Za-z0-9_.]|$)#%s\\1#g\n", $1, v}' > "$sedf"
  # twice: a macro's value may itself name a macro
  find "$r" -name '*.xml' -print0 | xargs -0 sed -i -E -f "$sedf" -f "$sedf"
  find "$r" -path '*/values*' -name '*.xml' -print0 | xargs -0 sed -i -E '/<macro name="[^"]*">[^<]*<\/macro>/d'
  rm -f "$sedf"
done
#    - resource dirs qualified for API 30+ (color-v31, values-v34, ...) name framework resources that the
#      API 29 framework-res lacks: drop them (at run time the unqualified variants are used instead).
find "$T"/aars/*/res -mindepth 1 -maxdepth 1 -type d -regextype posix-extended -regex '.*-v(3[0-9]|[4-9][0-9])' -exec rm -rf {} +

# 2. Collect resource dirs and packages of the AARs.
res_args=(-S "$BASE/src/main/res")
pkgs=()
for d in "$T"/aars/*/; do
  d=${d%/}
  [ -f "$d/AndroidManifest.xml" ] || continue
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    res_args+=(-S "$d/res")
  fi
  # an R class is needed only for libraries whose code references their own R (non-empty R.txt)
  if [ -s "$d/R.txt" ]; then
    pkg=$(tr '\n' ' ' < "$d/AndroidManifest.xml" | grep -o 'package="[^"]*"' | head -1 | cut -d'"' -f2)
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && pkgs+=("$pkg")
  fi
done
# aapt v1 rejects forward references to ids (@id/x before the @+id/x that defines it, e.g. in material's
# layouts): pre-declare every @+id of every res dir in a generated, lowest-priority res dir.
IDS=$T/generated-res/ids
rm -rf "$IDS"; mkdir -p "$IDS/values"
{
  echo '<?xml version="1.0" encoding="utf-8"?>'; echo '<resources>'
  for ((i=1; i<${#res_args[@]}; i+=2)); do grep -rhoE '@\+id/[A-Za-z0-9_.]+' "${res_args[$i]}" || true; done \
    | sed 's#@+id/##' | sort -u | sed 's#.*#  <item type="id" name="&"/>#'
  echo '</resources>'
} > "$IDS/values/ids.xml"
res_args+=(-S "$IDS")
extra=$(printf '%s\n' "${pkgs[@]}" ${FOREIGN//:/ } | sort -u | paste -sd: -)

# 3. aapt: R.java for all packages + resource apk.
rm -rf "$GEN"; mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  -I "$FW" \
  "${res_args[@]}" \
  -J "$GEN" --extra-packages "$extra" \
  -F "$T/resources.ap_"

# 4. Re-add the field that stripping android:lStar removed, aliased to the app-namespace lStar index
#    (androidx.core's ColorStateListInflaterCompat reads R.styleable.ColorStateListItem_android_lStar).
find "$GEN" -name R.java -print0 | xargs -0 -r sed -i -E \
  's/^( *public static (final )?int ColorStateListItem_)lStar( *= *[0-9]+;)/&\n\1android_lStar\3/'

# 5. AAR classes onto the class paths.
mkdir -p "$T/classes" "$T/test-classes"
for j in "$T"/aars/*/classes.jar "$T"/aars/*/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$T/classes"; done
for j in "$T"/aars-test/*/classes.jar "$T"/aars-test/*/libs/*.jar; do [ -f "$j" ] && unzip_to "$j" "$T/test-classes"; done
rm -f "$T/classes/META-INF/MANIFEST.MF" "$T/test-classes/META-INF/MANIFEST.MF"

# 6. Robolectric "build system API" config (binary resources mode).
mkdir -p "$T/test-classes/com/android/tools"
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$APP_PKG
PROPS
echo "android-res: $(( ${#res_args[@]} / 2 )) res dirs, R for $APP_PKG + ${#pkgs[@]} library packages"
