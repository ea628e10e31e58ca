set -e
t=$PWD/target
mkdir -p $t/gen $t/classes $t/test-classes
s=
p=
for a in $t/aar/*.aar; do
  d=${a%.aar}
  mkdir -p $d
  (cd $d && jar xf $a)
  (cd $t/classes && jar xf $d/classes.jar)
  p=$p:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml)
  if [ -d $d/res ]; then s="$s -S $d/res"; fi
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $s -I /usr/share/android-framework-res/framework-res.apk --extra-packages ${p#:} -J $t/gen -F $t/res.apk
javac -d $t/classes $(find $t/gen -name '*.java')
javac -d $t/test-classes stubs/owm/*.java
