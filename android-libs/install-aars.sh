#!/usr/bin/env bash
# Maven puts no AAR's classes on a class path. For each AAR in aars.txt (group:artifact:version) this
# downloads the .aar with Maven, installs its classes.jar into the local repository as the artifact's
# .jar (so the real POMs resolve with plain Maven), and unpacks its res/ and manifest package for aapt.
set -euo pipefail
cd "$(dirname "$0")"
repo="${MAVEN_REPO_LOCAL:-$HOME/.m2/repository}"
out=target/aars
mkdir -p "$out" target/fetch
{
  echo '<project xmlns="http://maven.apache.org/POM/4.0.0"><modelVersion>4.0.0</modelVersion>'
  echo '<groupId>x</groupId><artifactId>aar-fetch</artifactId><version>1</version><dependencies>'
  while IFS=: read -r g a v; do
    echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>aar</type>"
    echo '<exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>'
  done < aars.txt
  echo '</dependencies></project>'
} > target/fetch/pom.xml
mvn -B -q -Dmaven.repo.local="$repo" -f target/fetch/pom.xml dependency:resolve
: > target/aar-packages.txt
while IFS=: read -r g a v; do
  dir="$repo/${g//.//}/$a/$v"
  if [ ! -s "$dir/$a-$v.jar" ]; then
    unzip -p "$dir/$a-$v.aar" classes.jar > "$dir/$a-$v.jar.tmp" && mv "$dir/$a-$v.jar.tmp" "$dir/$a-$v.jar"
  fi
  rm -rf "$out/$a" && mkdir -p "$out/$a" && unzip -q -o "$dir/$a-$v.aar" 'res/*' AndroidManifest.xml -d "$out/$a" 2>/dev/null || true
  # Debian's aapt predates the <id name=.../> form of newer AARs: write it as <item type="id" .../>.
  # Its framework-res.apk also lacks newer android: attributes, so styleables drop those.
  find "$out/$a" -path '*/values*/*.xml' -exec sed -i -e 's/<id name=/<item type="id" name=/g' \
    -e 's#<attr name="android:\(lStar\)"/>##g' {} +
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$out/$a/AndroidManifest.xml" | head -1)
  if [ -d "$out/$a/res" ] && [ -n "$(ls -A "$out/$a/res")" ]; then echo "$pkg $PWD/$out/$a/res" >> target/aar-packages.txt; fi
done < aars.txt
