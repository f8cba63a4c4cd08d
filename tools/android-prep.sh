#!/usr/bin/env bash
# Build step run by Maven (generate-sources) before javac. It makes the project's AAR
# dependencies usable without the Android SDK or Gradle:
#   1. explodes every AAR listed by maven-dependency-plugin:build-classpath,
#   2. unzips each AAR's classes.jar (and libs/*.jar) into target/classes
#      (test-only AARs into target/test-classes), so javac and surefire see them,
#   3. runs Debian's aapt over the app's res/ plus every AAR's res/ and writes
#      R.java for the app and for every library package, and the resources .ap_,
#   4. writes com/android/tools/test_config.properties for Robolectric.
# usage: android-prep.sh BASEDIR BUILD_DIR MAIN_AAR_LIST TEST_AAR_LIST JETIFIER_CLASSPATH
set -euo pipefail

basedir=$1 target=$2 main_list=$3 test_list=$4 jetifier_cp=${5:-}
java_bin=${JAVA:-java}
aapt_bin=${AAPT:-aapt}
framework_res=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
manifest=$basedir/src/main/AndroidManifest.xml
app_res=$basedir/src/main/res
app_assets=$basedir/src/main/assets
work=$target/android
gen=$target/generated-sources/r

command -v "$aapt_bin" >/dev/null || { echo "android-prep: '$aapt_bin' not found (apt-get install aapt android-framework-res)" >&2; exit 1; }
[ -f "$framework_res" ] || { echo "android-prep: $framework_res missing (apt-get install android-framework-res)" >&2; exit 1; }
command -v unzip >/dev/null || { echo "android-prep: unzip not found" >&2; exit 1; }

rm -rf "$work" "$gen"
mkdir -p "$work/aar" "$work/assets" "$gen" "$target/classes" "$target/test-classes/com/android/tools"

res_args=(-S "$app_res")
packages=()
n=0

manifest_package() {
  sed -n 's/.*[[:space:]]package="\([^"]*\)".*/\1/p' "$1" | head -n 1
}

# AARs are built with aapt2; Debian's aapt (v1) rejects three things aapt2 accepts:
#   <id name="x"/>                          -> <item type="id" name="x"/>
#   <attr format="float" name="android:y"/>  (a format on a framework attr inside a styleable)
#   "@id/x" used before any "@+id/x"         -> "@+id/x" (declares it if needed)
aapt1_compat() {
  find "$1" -path '*/values*' -name '*.xml' -exec sed -i -E \
    -e 's#<id name="([^"]+)"[[:space:]]*/>#<item type="id" name="\1"/>#g' \
    -e 's#<attr format="[^"]*" name="(android:[^"]+)"#<attr name="\1"#g' \
    -e 's#<attr name="(android:[^"]+)" format="[^"]*"#<attr name="\1"#g' {} +
  find "$1" -name '*.xml' -not -path '*/values*' -exec sed -i -e 's#"@id/#"@+id/#g' {} +
}

# True when an AAR's classes still use the pre-AndroidX support library (Gradle would jetify it).
uses_support_lib() {
  case "$1" in */androidx/*|*/com/google/android/material/*) return 1 ;; esac
  local tmp=$work/probe-classes.jar count
  rm -f "$tmp"
  unzip -p "$1" classes.jar > "$tmp" 2>/dev/null || return 1
  count=$(unzip -p "$tmp" 2>/dev/null | grep -a -c 'android/support/' || true)
  rm -f "$tmp"
  [ "${count:-0}" -gt 0 ]
}

# Jetify (once, in one JVM) every AAR of both lists that needs it; remember the replacement.
declare -A jetified=()
jetify_all() {
  local pairs=() aar out list aars
  for list in "$main_list" "$test_list"; do
    [ -s "$list" ] || continue
    IFS=: read -r -a aars < "$list" || true
    for aar in "${aars[@]}"; do
      [ -n "$aar" ] || continue
      if uses_support_lib "$aar"; then
        out=$work/jetified/$(basename "$aar")
        pairs+=("$aar" "$out")
        jetified[$aar]=$out
      fi
    done
  done
  [ ${#pairs[@]} -gt 0 ] || return 0
  [ -n "$jetifier_cp" ] || { echo "android-prep: AARs need Jetifier but no jetifier classpath was given" >&2; exit 1; }
  mkdir -p "$work/jetified"
  echo "android-prep: jetifying $(( ${#pairs[@]} / 2 )) AAR(s): $(for ((i = 0; i < ${#pairs[@]}; i += 2)); do printf '%s ' "$(basename "${pairs[i]}")"; done)"
  "$java_bin" -cp "$jetifier_cp" "$basedir/tools/Jetify.java" "${pairs[@]}"
}

explode() { # LIST_FILE CLASSES_DIR
  local list=$1 classes=$2 aar dir jar
  [ -s "$list" ] || return 0
  local aars=()
  IFS=: read -r -a aars < "$list" || true
  for aar in "${aars[@]}"; do
    [ -n "$aar" ] || continue
    n=$((n + 1))
    dir=$work/aar/$(printf %03d "$n")-$(basename "$aar" .aar)
    unzip -q -o "${jetified[$aar]:-$aar}" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -q -o "$jar" -d "$classes"
    done
    # Library res/ become overlays in dependency order (earlier = higher priority).
    if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
      aapt1_compat "$dir/res"
      res_args+=(-S "$dir/res")
    fi
    if [ -d "$dir/assets" ]; then
      cp -R "$dir/assets/." "$work/assets/"
    fi
    # A library whose R.txt is not empty reads its own <package>.R at run time.
    if [ -s "$dir/R.txt" ]; then
      packages+=("$(manifest_package "$dir/AndroidManifest.xml")")
    fi
  done
  rm -f "$classes/META-INF/MANIFEST.MF"
}

jetify_all
explode "$main_list" "$target/classes"
explode "$test_list" "$target/test-classes"

# The app's own assets win over the libraries'.
if [ -d "$app_assets" ]; then
  cp -R "$app_assets/." "$work/assets/"
fi

app_package=$(manifest_package "$manifest")
extra=$(printf '%s\n' "${packages[@]}" | grep -v -x -F "$app_package" | sort -u | paste -sd: -)

# R classes for library packages:
#   R_MODE=slim (default): aapt writes the app's R.java and R.txt; each library gets an R.java
#                          holding only the symbols its own R.txt lists, with the app's values.
#   R_MODE=extra-packages: aapt --extra-packages writes a full copy of the app's R into every
#                          library package (simple, but ~2 MB of source per library).
r_mode=${R_MODE:-slim}
extra_args=()
if [ "$r_mode" = extra-packages ] && [ -n "$extra" ]; then
  extra_args=(--extra-packages "$extra")
fi

"$aapt_bin" package -f -m \
  --auto-add-overlay \
  "${extra_args[@]}" \
  -M "$manifest" \
  "${res_args[@]}" \
  -A "$work/assets" \
  -I "$framework_res" \
  -J "$gen" \
  --output-text-symbols "$work" \
  -F "$work/resources.ap_"

# Writes PACKAGE.R from the app's R.txt, restricted to the names listed in a library's R.txt.
write_library_r() { # PACKAGE LIBRARY_R_TXT
  local pkg=$1 lib_r=$2 out
  out=$gen/$(printf '%s' "$pkg" | tr . /)/R.java
  mkdir -p "$(dirname "$out")"
  awk 'NR == FNR { app[$2 " " $3] = $0; next }
       { k = $2 " " $3; if (k in app) print app[k]; else missing++ }
       END { if (missing) printf "android-prep: %s: skipped %d symbol(s) that no merged resource defines\n", FILENAME, missing > "/dev/stderr" }' \
      "$work/R.txt" "$lib_r" | sort -s -u -k2,2 -k3,3 |
  awk -v pkg="$pkg" '
    BEGIN { print "/* Generated by tools/android-prep.sh from R.txt. */"; print "package " pkg ";"; print ""; print "public final class R {" }
    $2 != cls { if (cls != "") print "  }"; cls = $2; print "  public static final class " cls " {" }
    $1 == "int[]" { v = $0; sub(/^[^{]*[{]/, "", v); sub(/[}][[:space:]]*$/, "", v); print "    public static final int[] " $3 " = {" v "};"; next }
    { print "    public static final int " $3 " = " $4 ";" }
    END { if (cls != "") print "  }"; print "}" }' > "$out"
}

if [ "$r_mode" != extra-packages ]; then
  for dir in "$work"/aar/*/; do
    [ -s "$dir/R.txt" ] || continue
    pkg=$(manifest_package "$dir/AndroidManifest.xml")
    [ "$pkg" != "$app_package" ] || continue
    # two AARs with one package (rare): merge their symbol lists
    if [ -f "$work/lib-r/$pkg.txt" ]; then cat "$dir/R.txt" >> "$work/lib-r/$pkg.txt"; else mkdir -p "$work/lib-r"; cp "$dir/R.txt" "$work/lib-r/$pkg.txt"; fi
  done
  for lib_r in "$work"/lib-r/*.txt; do
    [ -f "$lib_r" ] || continue
    write_library_r "$(basename "$lib_r" .txt)" "$lib_r"
  done
fi

cat > "$target/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$manifest
android_resource_apk=$work/resources.ap_
android_merged_assets=$work/assets
android_custom_package=$app_package
EOF

echo "android-prep: $n AARs, $(( ${#res_args[@]} / 2 )) res dirs, R for $app_package + $(printf '%s' "$extra" | tr ':' '\n' | grep -c .) library packages"
