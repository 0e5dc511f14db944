#!/usr/bin/env bash
# Build step (exec-maven-plugin, generate-sources). Maven copies every AAR to target/aar; this unpacks
# each one, puts its classes on the class path (target/classes), and runs Debian's aapt2 over the AARs'
# res/ and src/main/res. It writes R.java for the app's packages, a small R for each AAR package whose
# classes read their own R (nested classes extending the app R's, so the same ids serve all), and
# target/resources.ap_, the resource APK that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP=com.hud.speedometer
EXTRA=com.fenteno.hud:com.brilabex.traffic:com.seltetro.privacy.sdk
R_DIR=$T/generated-sources/r
mkdir -p $T/classes $T/aapt2
rm -rf "$R_DIR" $T/aapt2/*
mkdir -p "$R_DIR"

overlays=()
packages=()
for aar in $T/aar/*.aar; do
  name=$(basename "$aar" .aar)
  dir=$T/aar/$name
  if [ ! -d "$dir" ]; then
    mkdir -p "$dir"
    unzip -qo "$aar" -d "$dir"
    for jar in "$dir/classes.jar" "$dir"/libs/*.jar; do
      [ -f "$jar" ] && unzip -qo "$jar" -d $T/classes
    done
    rm -f $T/classes/module-info.class $T/classes/META-INF/*.SF $T/classes/META-INF/*.RSA $T/classes/META-INF/*.DSA
  fi
  if [ -d "$dir/res" ] && [ -n "$(ls -A "$dir/res")" ]; then
    aapt2 compile --dir "$dir/res" -o "$T/aapt2/$name.zip"
    overlays+=(-R "$T/aapt2/$name.zip")
  fi
  if [ -s "$dir/R.txt" ]; then
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
  fi
done

aapt2 compile --dir src/main/res -o $T/aapt2/app.zip
aapt2 link --auto-add-overlay --no-version-vectors -I "$FRAMEWORK" \
  --manifest src/main/AndroidManifest.xml "${overlays[@]}" -R $T/aapt2/app.zip -A src/main/assets \
  --extra-packages "$EXTRA" --java "$R_DIR" -o $T/resources.ap_

# The app R's nested classes lose their 'final' so that each library R can extend them.
main_r=$R_DIR/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$main_r"
nested=$(sed -n 's/^ *public static class \([a-z_]*\) {.*/\1/p' "$main_r")
for pkg in $(printf '%s\n' "${packages[@]}" | sort -u); do
  case ":$APP:$EXTRA:" in *":$pkg:"*) continue ;; esac
  out=$R_DIR/${pkg//.//}/R.java
  mkdir -p "$(dirname "$out")"
  {
    echo "package $pkg;"
    echo "public final class R {"
    for n in $nested; do echo "  public static class $n extends $APP.R.$n {}"; done
    echo "}"
  } > "$out"
done
