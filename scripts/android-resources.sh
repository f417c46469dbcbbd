#!/usr/bin/env bash
# Run by Maven (generate-sources): bash scripts/android-resources.sh <basedir> <target dir>
# Unpacks the AARs that maven-dependency-plugin copied to target/aars and puts their classes.jar (+ libs/*.jar)
# into target/classes; merges every AAR's res/ with src/main/res into one folder that Debian's aapt (aapt1,
# framework API 29) can read; runs aapt for R.java (app + each AAR package, in target/generated-sources/r)
# and the resource apk (target/aapt/resources.apk); writes Robolectric's com/android/tools/test_config.properties.
set -euo pipefail
shopt -s nullglob
base=$(cd "${1:-.}" && pwd)
out=${2:-$base/target}
fw=/usr/share/android-framework-res/framework-res.apk
manifest=$base/src/main/AndroidManifest.xml
[ -f "$manifest" ] || { echo "no $manifest" >&2; exit 1; }
aars=$out/aars work=$out/aapt res=$out/aapt/res gen=$out/generated-sources/r apk=$out/aapt/resources.apk
testres=$out/generated-test-resources/robolectric

if ! command -v aapt >/dev/null || [ ! -f "$fw" ]; then
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "installing aapt android-framework-res" >&2
    { apt-get install -y -q aapt android-framework-res || { apt-get update -q && apt-get install -y -q aapt android-framework-res; }; } >&2
  else
    echo "need Debian packages aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1
  fi
fi
unz() { if command -v unzip >/dev/null; then unzip -qo "$@"; else local f=$1 d=$3; shift 3; (mkdir -p "$d" && cd "$d" && jar xf "$f" "$@"); fi; }

# 1. AARs: unpack each once; their classes.jar (+ libs/*.jar) go into target/classes, on every class path
mkdir -p "$out/classes"
for a in "$aars"/*.aar; do
  d=${a%.aar}
  if [ ! -f "$d/.unpacked" ] || [ "$a" -nt "$d/.unpacked" ] || [ ! -f "$out/classes/.aars" ]; then
    rm -rf "$d"; unz "$a" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do unz "$j" -d "$out/classes"; done
    touch "$d/.unpacked"
  fi
done
rm -f "$out/classes/META-INF/MANIFEST.MF" "$out/classes/module-info.class"; touch "$out/classes/.aars"

# 2. One merged res folder: AAR values files renamed apart, then the app's res (wins on equal file names)
rm -rf "$work"; mkdir -p "$res" "$gen" "$work/r"
pkgs=()
for a in "$aars"/*.aar; do
  d=${a%.aar} id=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -s "$d/R.txt" ] && [ -n "$pkg" ] && pkgs+=("$pkg")
  [ -d "$d/res" ] || continue
  for sub in "$d"/res/*/; do
    sub=${sub%/} q=$(basename "$sub"); mkdir -p "$res/$q"
    case $q in
      values*) for f in "$sub"/*.xml; do cp "$f" "$res/$q/$(basename "$f" .xml)_$id.xml"; done ;;
      *) cp -r "$sub"/. "$res/$q/" ;;
    esac
  done
done
[ -d "$base/src/main/res" ] && cp -r "$base/src/main/res"/. "$res/"
# aapt1 has no "navigation" resource type: graphs go to xml/ (@navigation/ -> @xml/), R.navigation is added after aapt
navs=()
for n in "$res"/navigation*/; do
  n=${n%/} x=$res/xml${n##*/navigation}; mkdir -p "$x"
  for f in "$n"/*; do [ -e "$x/${f##*/}" ] && { echo "navigation/${f##*/} clashes with xml/${f##*/}" >&2; exit 1; }; mv "$f" "$x/"; navs+=("$(basename "${f%.*}")"); done
  rmdir "$n"
done

# 3. What aapt1 (framework API 29) can't read, in res and a copy of the manifest: android: attributes it doesn't know (lStar, ...) dropped,
#    <id name=".."/> -> <item type="id" .../>, format= on android: attr redeclarations
aapt dump resources "$fw" | sed -n 's/.* android:attr\/\([A-Za-z0-9_]*\):.*/\1/p' | sort -u > "$work/known-attrs.txt"
cp "$manifest" "$work/AndroidManifest.xml"
{ find "$res" -name '*.xml' -print0; printf '%s\0' "$work/AndroidManifest.xml"; } | xargs -0 perl -e '
  my %k; open(my $h, "<", "'"$work"'/known-attrs.txt") or die; while (<$h>) { chomp; $k{$_} = 1 }
  while (my $f = shift @ARGV) { open(my $in, "<", $f) or die; local $/; my $s = <$in>; close $in; my $o = $s;
    $s =~ s{\@navigation/}{\@xml/}g; $s =~ s{="\@id/}{="\@+id/}g if $f !~ m{/values[^/]*/[^/]*$};
    $s =~ s{<id\s+name="([^"]+)"\s*(?:/>|>\s*</id>)}{<item type="id" name="$1"/>}g;
    $s =~ s{<attr\s[^>]*?\bname="android:(\w+)"[^>]*?(?:/>|>.*?</attr>)\s*}{$k{$1} ? "<attr name=\"android:$1\"/>" : ""}gse;
    $s =~ s{<item\s+name="android:(\w+)"\s*>[^<]*</item>\s*}{$k{$1} ? $& : ""}ge;
    $s =~ s{\s+android:(\w+)="[^"]*"}{$k{$1} ? $& : ""}ge;
    if ($s ne $o) { open(my $w, ">", $f) or die; print $w $s; close $w } }' --

# 4. aapt: R.java for the app and every AAR package, and the resource apk Robolectric loads
app=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$manifest" | head -1)
extra=$(printf '%s\n' "${pkgs[@]}" | grep -vx "$app" | sort -u | paste -sd: -)
assets=(); [ -d "$base/src/main/assets" ] && assets=(-A "$base/src/main/assets")
aapt package -f -m --auto-add-overlay --no-version-vectors -M "$work/AndroidManifest.xml" -S "$res" -I "$fw" \
  -J "$work/r" --extra-packages "$extra" --output-text-symbols "$work" "${assets[@]}" -F "$apk" >&2

if [ ${#navs[@]} -gt 0 ]; then
  find "$work/r" -name R.java -print0 | NAVS="${navs[*]}" xargs -0 perl -i -0777 -pe '
    my %n = map { $_ => 1 } split / /, $ENV{NAVS};
    my ($x) = /public static final class xml \{(.*?)\n    \}/s; my $c = "";
    while ($x =~ /\n(\s*public static final int (\w+)=0x\w+;)/g) { $c .= "\n$1" if $n{$2} }
    s/\n\}\s*$/\n    public static final class navigation {$c\n    }\n}\n/;'
fi

# R.java files replaced only when changed, so that javac's stale-source check can skip a rebuild
(cd "$work/r" && find . -name R.java) | while read -r f; do
  mkdir -p "$gen/${f%/R.java}"; cmp -s "$work/r/$f" "$gen/$f" || cp "$work/r/$f" "$gen/$f"
done
(cd "$gen" && find . -name R.java) | while read -r f; do [ -f "$work/r/$f" ] || rm -f "$gen/$f"; done

# 5. Robolectric: test_config.properties on the test class path
mkdir -p "$testres/com/android/tools"
{ echo "android_resource_apk=$apk"; echo "android_merged_manifest=$manifest"; echo "android_custom_package=$app"
  [ -d "$base/src/main/assets" ] && echo "android_merged_assets=$base/src/main/assets"; true; } > "$testres/com/android/tools/test_config.properties"
