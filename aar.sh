# Maven can't unpack an aar: this puts the classes of the aars that Maven copied to target/aar
# (target/aar-test for those only the tests need) beside ours and makes R with Debian's aapt.
set -e
cd target
res= pkgs=
for a in aar/*.aar aar-test/*.aar; do
	x=unpacked/$(basename $a .aar)
	out=classes
	if [ ${a%%/*} = aar-test ]; then
		[ -d $x ] && continue
		out=test-classes
	fi
	mkdir -p $x $out
	unzip -qo $a -d $x
	for j in $x/classes.jar $x/libs/*.jar; do
		[ -f $j ] && unzip -qo $j -d $out
	done
	if [ $out = classes ]; then
		[ -d $x/res ] && res="$res -S $x/res"
		pkgs=$pkgs:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' $x/AndroidManifest.xml)
	fi
done
mkdir -p r
aapt package -f -m --auto-add-overlay --non-constant-id -M ../src/main/AndroidManifest.xml -S ../src/main/res $res \
	-I /usr/share/android-framework-res/framework-res.apk -J r --extra-packages ${pkgs#:} -F resources.ap_
