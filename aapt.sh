#!/usr/bin/env bash
# Explodes the AAR dependencies (their classes into the class folders, their resources beside the app's)
# and makes R.java and the binary resource package with Debian's aapt.
# Usage: aapt.sh <build-directory> <framework-res.apk>
set -euo pipefail
target=$1
framework=$2
mkdir -p "$target/generated-sources/r" "$target/classes" "$target/test-classes"
res_args=()
packages=()
for scope in compile test; do
	classes="$target/classes"
	[ "$scope" = test ] && classes="$target/test-classes"
	for aar in "$target"/aar/$scope/*.aar; do
		[ -e "$aar" ] || continue
		dir="$target/aar/exploded/$(basename "$aar" .aar)"
		mkdir -p "$dir"
		unzip -q -o "$aar" -d "$dir"
		for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
			[ -e "$jar" ] && unzip -q -o "$jar" -d "$classes" -x 'META-INF/*'
		done
		if [ "$scope" = compile ] && [ -d "$dir/res" ]; then
			res_args+=(-S "$dir/res")
			if [ -s "$dir/R.txt" ]; then
				packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
			fi
		fi
	done
done
extra=()
if [ ${#packages[@]} -gt 0 ]; then
	extra=(--extra-packages "$(IFS=:; echo "${packages[*]}")")
fi
aapt package -f -m --auto-add-overlay "${extra[@]}" \
	-J "$target/generated-sources/r" \
	-M src/main/AndroidManifest.xml \
	-S src/main/res "${res_args[@]}" \
	-A src/main/assets \
	-I "$framework" \
	-F "$target/resources.ap_"
