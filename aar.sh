# Run by Maven (exec-maven-plugin, generate-sources) after maven-dependency-plugin copied every AAR to target/aar.
# Unpacks each AAR, puts its classes into target/classes, compiles the app's and the AARs' resources with aapt
# into target/resources.ap_ plus R.java for the app, com.tool.biqudaogexs and every AAR package, compiles the R classes.
set -e
cd target
S= P=com.tool.biqudaogexs
for a in aar/*.aar; do
  d=${a%.aar}; unzip -qo $a -d $d; unzip -qo $d/classes.jar -d classes
  if [ -d $d/res ]; then S="$S -S $d/res"; P=$P:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $d/AndroidManifest.xml); fi
done
mkdir -p r
aapt package -f -m --auto-add-overlay -M ../src/main/AndroidManifest.xml -S ../src/main/res $S \
  -I /usr/share/android-framework-res/framework-res.apk -J r -F resources.ap_ --extra-packages $P
javac -nowarn -d classes $(find r -name R.java)
