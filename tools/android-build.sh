#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aar,
# compiles the resources with Debian's aapt into R and the resource apk that Robolectric reads,
# and builds the native engine stand-in (stubs/native) onto target/native.
# Usage: tools/android-build.sh JAVA_HOME   (from the project's root)
set -euo pipefail
java_home=$1
t=target
rm -rf $t/aar-res && mkdir -p $t/aar-res $t/classes $t/test-classes/com/android/tools $t/generated-sources/r $t/native

res_args=()
for aar in $t/aar/main/*/*.aar $t/aar/test/*/*.aar; do
    name=$(basename "$aar" .aar)
    dir=$t/aar-res/$name
    mkdir -p "$dir" && (cd "$dir" && jar xf "$OLDPWD/$aar")
    case $aar in $t/aar/test/*) classes=$t/test-classes ;; *) classes=$t/classes ;; esac
    if [ -f "$dir/classes.jar" ]; then (cd $classes && jar xf "$OLDPWD/$dir/classes.jar"); fi
    if [ -d "$dir/res" ] && [ $classes = $t/classes ]; then
        # aapt v1 rejects the short <id name="x"/> form
        find "$dir/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
        res_args+=(-S "$dir/res")
    fi
done

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res_args[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J $t/generated-sources/r \
    --custom-package com.brasanex.sandbox \
    --extra-packages com.cc.common:androidx.core:androidx.customview:androidx.lifecycle:androidx.recyclerview:androidx.versionedparcelable \
    -F $t/resources.ap_

cat > $t/test-classes/com/android/tools/test_config.properties <<PROPS
android_resource_apk=$PWD/$t/resources.ap_
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_custom_package=com.brasanex.sandbox
PROPS

jni=(-shared -fPIC -I"$java_home/include" -I"$java_home/include/linux")
gcc "${jni[@]}" -o $t/native/libsandengine.so stubs/native/sandengine.c -lpthread
gcc "${jni[@]}" -o $t/native/libsandtest.so -x c /dev/null
