#!/usr/bin/env bash
# Unpacks each AAR that copy-dependencies put in target/aar: its classes.jar and libs/*.jar are merged into
# target/classes (this module's jar), its res/, R.txt and manifest stay in target/exploded/<aar> for the app's aapt step.
set -euo pipefail
cd "$(dirname "$0")/target"
rm -rf exploded && mkdir -p exploded classes
for aar in aar/*.aar; do
  name=$(basename "$aar" .aar)
  unzip -q -o "$aar" -d "exploded/$name"
  for jar in "exploded/$name/classes.jar" "exploded/$name"/libs/*.jar; do
    [ -f "$jar" ] && unzip -q -o "$jar" -d classes -x 'META-INF/MANIFEST.MF' 'module-info.class' 'META-INF/versions/*'
  done
  rm -f "exploded/$name/classes.jar"
done
