#!/usr/bin/env bash
# Unpacks the AAR libraries onto the class path, compiles src/main/proto with protoc and
# src/main/res with Debian's aapt (making the R classes).  Run by Maven in generate-sources.
#   android-prepare.sh BASEDIR BUILDDIR RPACKAGE
set -euo pipefail
base=$1 build=$2 rpkg=$3
framework=/usr/share/android-framework-res/framework-res.apk
unz() { if command -v unzip >/dev/null; then unzip -qo "$1" -d "$2"; else (mkdir -p "$2" && cd "$2" && jar xf "$1"); fi; }

mkdir -p "$build/classes" "$build/test-classes" "$build/aar/unpacked"
res_args=() extra=()
for scope in main test; do
  [ "$scope" = main ] && out="$build/classes" || out="$build/test-classes"
  for aar in "$build/aar/$scope"/*.aar; do
    [ -e "$aar" ] || continue
    dir="$build/aar/unpacked/$(basename "$aar" .aar)"
    [ -d "$dir" ] || unz "$aar" "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && [ "$(wc -c < "$jar")" -gt 22 ] && unz "$jar" "$out"
    done
    if [ "$scope" = main ]; then
      [ -d "$dir/res" ] && res_args+=(-S "$dir/res")
      if [ -s "$dir/R.txt" ]; then
        extra+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)")
      fi
    fi
  done
done
rm -rf "$build/classes/META-INF"
extra+=(com.chad.library)

# protobuf
gen="$build/generated-sources/proto"
rm -rf "$gen"; mkdir -p "$gen"
if compgen -G "$base/src/main/proto/*.proto" >/dev/null; then
  protoc --java_out="$gen" -I"$base/src/main/proto" "$base"/src/main/proto/*.proto
fi

# resources
mkdir -p "$build/generated-sources/r"
assets=()
[ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M "$base/src/main/AndroidManifest.xml" -I "$framework" \
  -S "$base/src/main/res" "${res_args[@]}" "${assets[@]}" \
  -J "$build/generated-sources/r" --custom-package "$rpkg" \
  --extra-packages "$(IFS=:; echo "${extra[*]}")" \
  -F "$build/resources.ap_"
