#!/usr/bin/env bash
# Runs in Maven's generate-sources phase, after dependency:copy-dependencies put every
# AAR into target/aars. It:
#  1. unpacks each AAR and merges its classes.jar (and libs/*.jar) into target/classes,
#     which is on the compile class path of kotlinc/javac and on the test class path;
#  2. compiles app res + every AAR's res with aapt v1 against API-29 framework-res.apk
#     into target/resources.ap_, generating R.java for the app and each library package;
#  3. compiles those R.java files into target/classes;
#  4. writes com/android/tools/test_config.properties so Robolectric finds manifest + apk.
set -euo pipefail
cd "$(dirname "$0")/.."
T=$PWD/target
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
command -v aapt >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

rm -rf "$T/aar" "$T/r-src"
mkdir -p "$T/aar" "$T/r-src" "$T/classes/com/android/tools"
res_args=() pkgs=()
for aar in "$T"/aars/*.aar; do
  d="$T/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$d"
  for jar in "$d"/classes.jar "$d"/libs/*.jar; do
    if [ -f "$jar" ]; then unzip -q -o "$jar" -d "$T/classes"; fi
  done
  # aapt v1 does not know aapt2's <id name="x"/> shorthand (lifecycle/savedstate 2.3+)
  if [ -d "$d/res" ]; then
    find "$d/res" -path '*/values*/*.xml' -exec sed -i -E 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' {} +
  fi
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n1)
  [ -d "$d/res" ] && res_args+=(-S "$d/res")
  [ -s "$d/R.txt" ] && pkgs+=("$pkg")   # library code may reference $pkg.R
done


# App res first: with several -S the first one wins, libraries are overlays.
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -I "$FRAMEWORK" --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
  -J "$T/r-src" -F "$T/resources.ap_"

javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$T/r-src" -name R.java)

cat > "$T/classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$T/resources.ap_
android_custom_package=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -n1)
PROPS

# The compile sources (pom: sourceDirectory): src/main/java without app/emit/nodes (three clashing
# shapes of one API, all TODO(), used by nothing), mirrored as links: kotlinc takes no excludes.
rm -rf "$T/main-src"
(cd src/main/java && find . -path ./app/emit -prune -o -type f -print) | while read -r f; do
  mkdir -p "$T/main-src/$(dirname "$f")"
  ln -s "$PWD/src/main/java/$f" "$T/main-src/$f"
done
