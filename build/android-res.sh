#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources (env: BASEDIR TARGET APP_PACKAGE EXTRA_PACKAGES).
# 1) unzip target/aars/*.aar (copied there by maven-dependency-plugin) and fix their res/ for aapt v1
# 2) AAR classes.jar (+ libs/*.jar) -> target/classes, so they are on the compile and test class path
# 3) Debian's aapt (v1): app res + AAR res -> R.java for app, extra and library packages + resources apk
# 4) com/android/tools/test_config.properties for Robolectric (binary resources)
set -euo pipefail
: "${BASEDIR:?}" "${TARGET:?}" "${APP_PACKAGE:?}"
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
MAX_API=${AAPT_MAX_API:-29}          # API level of that framework-res.apk (Debian bookworm: Android 10)
FIX=${FIX_AAR_RES:-1}                # 0: feed the AAR res to aapt as they are (to see the raw errors)
max_res=(); [ "$FIX" = 1 ] && max_res=(--max-res-version "$MAX_API")
MANIFEST=$BASEDIR/src/main/AndroidManifest.xml
AARS=$TARGET/aars CLASSES=$TARGET/classes GEN=$TARGET/generated-sources/aapt APK=$TARGET/resources.apk

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install android-framework-res" >&2; exit 1; }
mkdir -p "$CLASSES"

stamp=$CLASSES/.aars-unpacked   # in target/classes: gone whenever the classes are
if [ ! -f "$stamp" ] || [ -n "$(find "$AARS" -maxdepth 1 -name '*.aar' -newer "$stamp")" ]; then
  for aar in "$AARS"/*.aar; do
    dir=${aar%.aar}; rm -rf "$dir"; mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
      if [ -f "$jar" ]; then unzip -qo "$jar" -d "$CLASSES"; fi
    done
  done
  rm -rf "$CLASSES/META-INF/MANIFEST.MF" "$CLASSES/META-INF/versions" "$CLASSES/module-info.class"
  "$AAPT" dump resources "$FRAMEWORK_RES" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\): .*(PUBLIC).*/\1/p' | sort -u > "$AARS/framework-attrs.txt"
  : > "$AARS/styleable-aliases.txt"
  if [ "$FIX" = 1 ]; then
    perl "$BASEDIR/build/fix-aar-res.pl" "$AARS/framework-attrs.txt" "$AARS/styleable-aliases.txt" "$AARS"/*/res
  fi
  touch "$stamp"
fi

# -S order: app first, then material, then the other AARs (aapt v1: the first -S that has a resource wins)
s_args=(-S "$BASEDIR/src/main/res") packages=()
# EXTRA_RES (environment, optional): one more res dir after the app's, for trying out the build
[ -n "${EXTRA_RES:-}" ] && s_args+=(-S "$EXTRA_RES")
for d in "$AARS"/com.google.android.material.*/ "$AARS"/*/; do
  d=${d%/}
  case " ${s_args[*]} " in *" $d/res "*) continue;; esac
  [ -d "$d/res" ] && s_args+=(-S "$d/res")
  # an R class for every library whose R.txt is not empty: its classes.jar refers to <package>.R
  [ -s "$d/R.txt" ] && packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)")
done
extra=$(IFS=:; echo "${EXTRA_PACKAGES:+$EXTRA_PACKAGES:}${packages[*]}")

rm -rf "$GEN"; mkdir -p "$GEN"
if [ "${LIB_R:-full}" = subclass ]; then
  # optional, faster: aapt writes R only for the app (+ EXTRA_PACKAGES); each library gets a tiny
  # R whose nested classes extend the app's (a getstatic on androidx/core/R$id resolves in the superclass)
  extra=${EXTRA_PACKAGES:-}
fi
"$AAPT" package -f -m --auto-add-overlay "${max_res[@]}" \
  -M "$MANIFEST" -I "$FRAMEWORK_RES" "${s_args[@]}" -A "$BASEDIR/src/main/assets" \
  -J "$GEN" ${extra:+--extra-packages "$extra"} -F "$APK"
if [ "${LIB_R:-full}" = subclass ]; then
  app_r=$GEN/${APP_PACKAGE//.//}/R.java
  perl -pi -e 's/^(\s*)public static final class (\w+) \{/$1public static class $2 {/' "$app_r"
  types=$(sed -n 's/^ *public static class \([a-z_]*\) {/\1/p' "$app_r")
  for p in "${packages[@]}"; do
    mkdir -p "$GEN/${p//.//}"
    { echo "package $p;"; echo "public final class R {"
      for t in $types; do echo "  public static class $t extends $APP_PACKAGE.R.$t {}"; done
      echo "}"; } > "$GEN/${p//.//}/R.java"
  done
fi

# aapt writes a Javadoc block for every field (~2.6 MB a package): drop them
find "$GEN" -name R.java -print0 | xargs -0 perl -0pi -e 's{\s*/\*\*.*?\*/}{}gs'

# styleable index for each android:attr dropped above, e.g. ColorStateListItem_android_lStar = ColorStateListItem_lStar
if [ -s "$AARS/styleable-aliases.txt" ]; then
  find "$GEN" -name R.java -print0 | xargs -0 perl -pi -e '
    BEGIN { open my $a, "<", shift @ARGV; while (<$a>) { my ($s, $at) = split; $al{"${s}_$at"} = "${s}_android_$at"; } }
    s/^(\s*public static final int )(\w+)( = \d+;)$/exists $al{$2} ? "$1$2$3\n$1$al{$2}$3" : $&/e;' "$AARS/styleable-aliases.txt"
fi

cfg=$TARGET/test-classes/com/android/tools
mkdir -p "$cfg" "$TARGET/assets" "$TARGET/tmp"
cat > "$cfg/test_config.properties" <<PROPS
android_resource_apk=$APK
android_merged_manifest=$MANIFEST
android_merged_assets=$BASEDIR/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
echo "android-res: $(( ${#s_args[@]} / 2 - 1 )) AAR res dirs, R.java for $APP_PACKAGE and $(echo "$extra" | tr ':' '\n' | wc -l) more packages, $APK"
