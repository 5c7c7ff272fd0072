#!/bin/bash
# Run by pom.xml before javac: unpacks the AARs, runs aapt (R classes, resources for Robolectric), compiles Kotlin.
set -e
T=$PWD/target
rm -rf $T/kt $T/classes $T/test-classes $T/maven-status $T/gen $T/assets $T/x
mkdir -p $T/classes $T/gen $T/x $T/assets $T/test-classes/com/android/tools
cp -r src/main/assets/. $T/assets
S=() P=()
for a in $T/aar/*.aar; do
  d=$T/x/$(basename $a .aar)
  unzip -qo $a -d $d
  [ ! -f $d/classes.jar ] || unzip -qo $d/classes.jar -d $T/classes
  [ ! -d $d/assets ] || cp -r $d/assets/. $T/assets
  [ -d $d/res ] || continue
  find $d/res -name '*.xml' -exec sed -i -E 's/<id name=/<item type="id" name=/g; s/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
  find $d/res -path '*/layout*.xml' -exec sed -i 's|"@id/|"@+id/|g' {} +
  S+=(-S $d/res) P+=($(sed -nE 's/.*package="([^"]+)".*/\1/p' $d/AndroidManifest.xml))
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml -S src/main/res "${S[@]}" \
  -A $T/assets -I /usr/share/android-framework-res/framework-res.apk --extra-packages $(IFS=:; echo "${P[*]}") -J $T/gen -F $T/resources.ap_
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_merged_assets=%s\nandroid_custom_package=com.yi.qi.jiaoshi\n' \
  $T/resources.ap_ $PWD/src/main/AndroidManifest.xml $T/assets > $T/test-classes/com/android/tools/test_config.properties
java -cp "$2" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect -jvm-target 11 -Xskip-metadata-version-check \
  -cp "$1" -d $T/kt -Xplugin=$3 -P "plugin:org.jetbrains.kotlin.android:package=com.yi.qi.jiaoshi,plugin:org.jetbrains.kotlin.android:variant=main;$PWD/src/main/res" \
  src/main/java stubs $T/gen
# kotlinc leaves its output folder off the class path, so it writes apart
cp -r $T/kt/. $T/classes
