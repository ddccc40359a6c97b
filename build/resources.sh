#!/bin/sh
# Build step (run by pom.xml at generate-sources): unpacks the AARs that Maven copied to target/aar,
# puts their classes into target/classes, pins the resource ids of the R classes in src/main/java (build/PublicXml.java)
# and links all resources with Debian's aapt into target/resources.ap_ and R classes.
# $1: the framework-res.apk to link against.
set -e
framework=$1
mkdir -p target/classes target/generated-sources/r
packages="com.pellatra.green.baselib:com.tencent.qcloud.tuikit.tuichat:com.tencent.qcloud.tuikit.tuicontact:com.tencent.qcloud.tuikit.tuigroup:com.lnh.agriculture:com.maning.imagebrowserlibrary"
aar_res=""
for aar in target/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=target/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    (cd "$dir" && jar xf "../$name.aar")
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && (cd target/classes && jar xf "../../$jar")
    done
    # aapt 1 can't read <id name="x"/> in library values
    find "$dir/res" -path '*/values*' -name '*.xml' -exec sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} + 2>/dev/null || true
  fi
  [ -d "$dir/res" ] && aar_res="$aar_res -S $dir/res"
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)
  [ -n "$pkg" ] && packages="$packages:$pkg"
done
rm -rf target/res
cp -r src/main/res target/res
stub_res=""
[ -d stubs/libs/res ] && stub_res="-S stubs/libs/res"
java build/PublicXml.java src/main/java target/res ${stub_res#-S } > target/public.xml
mv target/public.xml target/res/values/public.xml
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S target/res $stub_res $aar_res \
  -I "$framework" --extra-packages "$packages" -J target/generated-sources/r -F target/resources.ap_
# the app's own R class in src/main/java stays as written
rm -f target/generated-sources/r/com/pellatra/green/R.java
