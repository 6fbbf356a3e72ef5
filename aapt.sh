#!/usr/bin/env bash
# Build step, run by Maven in generate-sources with the build directory and R's source directory
# as its arguments. Maven keeps AARs off the class path, so this unpacks those it copied to
# target/aar, puts their classes in target/classes, and runs Debian's aapt over this app's
# resources and theirs: it writes R for each package and the resource package target/resources.ap_.
set -e
target="$(cd "$1" && pwd)"
r="$2"
packages=com.magiccubegames.killthedictator.abc
res=()
mkdir -p "$target/classes" "$r"
for aar in "$target"/aar/*.aar; do
    dir="${aar%.aar}"
    mkdir -p "$dir" && (cd "$dir" && jar xf "$aar")
    if [ -f "$dir/classes.jar" ]; then (cd "$target/classes" && jar xf "$dir/classes.jar"); fi
    if [ -d "$dir/res" ]; then
        res+=(-S "$dir/res")
        packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -1)"
    fi
done
aapt package -f -m --auto-add-overlay -J "$r" -M src/main/AndroidManifest.xml \
    -S src/main/res "${res[@]}" -I /usr/share/android-framework-res/framework-res.apk \
    --extra-packages "$packages" -F "$target/resources.ap_"
