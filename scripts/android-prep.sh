#!/usr/bin/env bash
# Android build steps Maven has no plugin for. Run by exec-maven-plugin in generate-sources.
#  1. unpack each AAR (copied by maven-dependency-plugin) to $AAR_DIR/<file name>/
#  2. unzip its classes.jar and libs/*.jar into $CLASSES_DIR (test-scope AARs: $TEST_CLASSES_DIR),
#     so javac, kotlinc and surefire see them (the output directory is on every class path); a jar
#     that names the old android.support classes is jetified first (scripts/Jetify.java, with
#     ASM from $JETIFY_CP)
#  3. aapt2 (Debian package 'aapt'): R.java for the app package, for
#     $EXTRA_PACKAGES and for each AAR package with resources; and the resource APK (.ap_) that
#     Robolectric loads
# All inputs come from environment variables set in pom.xml.
set -euo pipefail
: "${AAR_FILES:?}" "${AAR_TEST_FILES:?}" "${AAR_DIR:?}" "${CLASSES_DIR:?}" "${TEST_CLASSES_DIR:?}"
: "${MANIFEST:?}" "${APP_RES:?}" "${R_DIR:?}" "${RESOURCE_APK:?}"
EXTRA_PACKAGES=${EXTRA_PACKAGES:-}

AAPT=${AAPT:-aapt2}
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: '$tool' missing: apt-get install -y aapt unzip" >&2; exit 1; }
done

mkdir -p "$AAR_DIR" "$CLASSES_DIR" "$TEST_CLASSES_DIR"

unpack() { # $1 = aar file, $2 = classes destination
  local aar=$1 dest=$2 d
  d="$AAR_DIR/$(basename "$aar" .aar)"
  if [ ! -f "$d/.unpacked" ] || [ "$aar" -nt "$d/.unpacked" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qq -o "$aar" -d "$d"
    touch "$d/.unpacked"
  fi
  for j in "$d/classes.jar" "$d"/libs/*.jar; do
    [ -f "$j" ] || continue
    # built against the old android.support libraries: jetify it (scripts/Jetify.java)
    if [ -n "${JETIFY_CP:-}" ] && { unzip -p "$j" || true; } | grep -qa 'android/support/'; then
      java -cp "$JETIFY_CP" "$(dirname "$0")/Jetify.java" "$j" "$j.jetified" && mv "$j.jetified" "$j"
    fi
    unzip -qq -o "$j" -d "$dest"
  done
  return 0
}

shopt -s nullglob
main_aars=("$AAR_FILES"/*.aar)
test_aars=("$AAR_TEST_FILES"/*.aar)
for a in "${main_aars[@]}"; do unpack "$a" "$CLASSES_DIR"; done
for a in "${test_aars[@]}"; do unpack "$a" "$TEST_CLASSES_DIR"; done
echo "android-prep: unpacked ${#main_aars[@]} AARs (+${#test_aars[@]} test AARs)"

# ---- aapt2 ----
# Debian's aapt2 (2.19, from Android 10) links against the framework resources given by -I.
# $ANDROID_JAR is Debian's /usr/share/android-framework-res/framework-res.apk (API 29, package
# android-framework-res). It lacks attrs newer AARs use (android:attr/lStar in androidx.core >= 1.7,
# android:color/system_* in material >= 1.5): pom.xml pins library versions from before those.
: "${ANDROID_JAR:?}" "${WORK_DIR:?}"
FLAT="$WORK_DIR/flat"; mkdir -p "$FLAT"
lib_args=()
pkgs=()
[ -n "$EXTRA_PACKAGES" ] && IFS=: read -r -a pkgs <<<"$EXTRA_PACKAGES"
for a in "${main_aars[@]}"; do
  n=$(basename "$a" .aar); d="$AAR_DIR/$n"
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    if [ ! -f "$FLAT/$n.zip" ] || [ "$d/.unpacked" -nt "$FLAT/$n.zip" ]; then
      aapt2 compile --dir "$d/res" -o "$FLAT/$n.zip"
    fi
    lib_args+=(-R "$FLAT/$n.zip")
  fi
  # AAR classes.jar ship without R: each AAR with a non-empty R.txt needs an R class in its package
  if [ -s "$d/R.txt" ]; then
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
    [ -n "$p" ] && pkgs+=("$p")
  fi
done
extra=$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)
rm -rf "$R_DIR"; mkdir -p "$R_DIR" "$(dirname "$RESOURCE_APK")"


# the app's assets (fonts, ...) go into the resource package, where Robolectric's AssetManager finds them
APP_ASSETS=${APP_ASSETS:-}
[ -d "$APP_ASSETS" ] || APP_ASSETS=

rm -f "$FLAT/app.zip"
aapt2 compile --dir "$APP_RES" -o "$FLAT/app.zip"


# later -R overlays win: libraries first, the app's own resources last
aapt2 link -o "$RESOURCE_APK" \
  -I "$ANDROID_JAR" \
  --manifest "$MANIFEST" \
  --auto-add-overlay \
  "${lib_args[@]}" -R "$FLAT/app.zip" \
  ${APP_ASSETS:+-A "$APP_ASSETS"} \
  --java "$R_DIR" \
  ${extra:+--extra-packages "$extra"}
