#!/usr/bin/env python3
"""Packages the app's resources with Debian's aapt (API 29 framework) and writes the libraries' R classes.

Usage: build-res.py APP_DIR   (run by Maven in generate-sources; everything it writes is under APP_DIR/target)

1. Each AAR's res/ (unpacked by the libs module) is copied with the few changes aapt 10 needs: folders for API 30+
   dropped, <macro> values put in place, <id name=".."/> written as <item type="id">, formats dropped from android:
   attrs in styleables, android: attrs that API 29 lacks dropped, ids referenced before they are made declared,
   percentage dimens written as fractions.
2. aapt packages the app's res (first, it wins) with all of them into target/res/resources.ap_ and writes R.txt.
   The app's own R is the committed R.java; res/values/public.xml pins its ids.
3. Each library's R (package from its manifest) is written from the library's R.txt names, with ids from the merged
   table; styleables are rebuilt and sorted by attr id (framework attr ids come from the library's R.txt).
4. Robolectric's test_config.properties points at the manifest and the packaged resources.
"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

APP = os.path.abspath(sys.argv[1])
ROOT = os.path.dirname(APP)
SRC = os.path.join(ROOT, "src", "main")
TARGET = os.path.join(APP, "target")
EXPLODED = os.path.join(ROOT, "libs", "target", "exploded")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
APP_PACKAGE = "navigation.location.maps.finder.directions.gps.gpsroutefinder"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
for prefix, uri in (("android", ANDROID_NS), ("app", "http://schemas.android.com/apk/res-auto"),
                    ("tools", "http://schemas.android.com/tools"), ("aapt", "http://schemas.android.com/aapt")):
    ET.register_namespace(prefix, uri)


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r"spec resource 0x0101\w+ android:attr/(\w+)", out))


def fix_res(src, dst, known_attrs):
    """Copies one library's res/ to dst with the changes aapt 10 needs."""
    macros, ids_used = {}, set()
    for root, _, files in os.walk(src):
        for f in files:
            if f.endswith(".xml") and os.path.basename(root).startswith("values"):
                text = open(os.path.join(root, f), encoding="utf-8").read()
                macros.update(re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', text))
    for root, _, files in os.walk(src):
        folder = os.path.basename(root)
        m = re.search(r"-v(\d+)$", folder)
        if root != src and m and int(m.group(1)) >= 30:
            continue
        out_dir = os.path.join(dst, os.path.relpath(root, src))
        os.makedirs(out_dir, exist_ok=True)
        for f in files:
            path = os.path.join(root, f)
            if not f.endswith(".xml"):
                shutil.copy(path, out_dir)
                continue
            text = open(path, encoding="utf-8").read()
            for name, value in macros.items():
                text = text.replace("@macro/" + name, value)
            text = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", text)
            text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
            text = re.sub(r'<dimen name="([^"]+)">([-\d.]+%)</dimen>',
                          r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
            ids_used.update(re.findall(r'"@id/([\w.]+)"', text))
            text = strip_unknown_android(text, known_attrs, folder.startswith("values"))
            open(os.path.join(out_dir, f), "w", encoding="utf-8").write(text)
    if ids_used:
        os.makedirs(os.path.join(dst, "values"), exist_ok=True)
        with open(os.path.join(dst, "values", "zz_forward_ids.xml"), "w") as out:
            out.write("<resources>\n" + "".join(f'  <item type="id" name="{i}"/>\n' for i in sorted(ids_used))
                      + "</resources>\n")


def strip_unknown_android(text, known, values):
    def attr(m):
        return m.group(0) if m.group(1) in known else ""
    text = re.sub(r'\s+android:(\w+)="[^"]*"', attr, text)
    if values:
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*>[^<]*</item>', attr, text)
        text = re.sub(r'\s*<item name="android:(\w+)"[^>]*/>', attr, text)
        text = re.sub(r'<attr\b[^>]*\bname="android:(\w+)"[^>]*/>', lambda m: f'<attr name="android:{m.group(1)}"/>', text)
        text = re.sub(r'\s*<attr name="android:(\w+)"/>', attr, text)
        text = dedupe_styleable_attrs(text)
    return text


def dedupe_styleable_attrs(text):
    def one(m):
        seen, lines = set(), []
        for line in m.group(0).split("\n"):
            a = re.search(r'<attr name="([^"]+)"\s*/>', line)
            if a:
                if a.group(1) in seen:
                    continue
                seen.add(a.group(1))
            lines.append(line)
        return "\n".join(lines)
    return re.sub(r"<declare-styleable[\s\S]*?</declare-styleable>", one, text)


def read_rtxt(path):
    entries, arrays = {}, {}
    for line in open(path):
        parts = line.split()
        if len(parts) < 4:
            continue
        if parts[0] == "int[]":
            arrays[parts[2]] = [int(v, 16) for v in re.findall(r"0x[0-9a-fA-F]+", line)]
        else:
            entries[(parts[1], parts[2])] = int(parts[3], 0)
    return entries, arrays


def write_library_r(package, rtxts, merged, out_root):
    fields = {}
    styleables = {}
    for entries, arrays in rtxts:
        for (kind, name), _ in entries.items():
            if kind != "styleable":
                fields.setdefault(kind, {})[name] = merged.get((kind, name), 0)
        owners = {}
        for (kind, name), index in entries.items():
            if kind == "styleable":
                # The longest styleable name that prefixes the entry owns it (AppBarLayout_Layout_x is not AppBarLayout's).
                sname = max((s for s in arrays if name.startswith(s + "_")), key=len, default=None)
                if sname:
                    owners.setdefault(sname, []).append((name[len(sname) + 1:], index))
        for sname, values in arrays.items():
            attrs = []
            for attr, index in owners.get(sname, []):
                if index < len(values):
                    if attr.startswith("android_"):
                        attr_id = values[index]
                    else:
                        attr_id = merged.get(("attr", attr), 0)
                    attrs.append((attr_id, attr))
            styleables[sname] = sorted(set(attrs))
    lines = [f"package {package};", "", "/** Written by app/build-res.py from the library's R.txt and the merged table. */",
             "public final class R {"]
    for kind in sorted(fields):
        lines.append(f"  public static final class {kind} {{")
        for name, value in sorted(fields[kind].items()):
            lines.append(f"    public static int {name} = 0x{value:08x};")
        lines.append("  }")
    if styleables:
        lines.append("  public static final class styleable {")
        for sname, attrs in sorted(styleables.items()):
            ids = ", ".join(f"0x{a:08x}" for a, _ in attrs)
            lines.append(f"    public static int[] {sname} = {{ {ids} }};")
            for i, (_, attr) in enumerate(attrs):
                lines.append(f"    public static int {sname}_{attr} = {i};")
        lines.append("  }")
    lines.append("}")
    path = os.path.join(out_root, *package.split("."), "R.java")
    os.makedirs(os.path.dirname(path), exist_ok=True)
    open(path, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def main():
    known = framework_attrs()
    fixed_root = os.path.join(TARGET, "res-libs")
    shutil.rmtree(fixed_root, ignore_errors=True)
    libraries = []
    for name in sorted(os.listdir(EXPLODED)):
        lib = os.path.join(EXPLODED, name)
        manifest = os.path.join(lib, "AndroidManifest.xml")
        package = None
        if os.path.exists(manifest):
            package = ET.parse(manifest).getroot().get("package")
        res = os.path.join(lib, "res")
        fixed = None
        if os.path.isdir(res) and os.listdir(res):
            fixed = os.path.join(fixed_root, name)
            fix_res(res, fixed, known)
        libraries.append((name, package, fixed, os.path.join(lib, "R.txt")))

    out = os.path.join(TARGET, "res")
    shutil.rmtree(out, ignore_errors=True)
    os.makedirs(os.path.join(out, "gen"))
    cmd = ["aapt", "package", "-f", "--auto-add-overlay", "--no-version-vectors", "--non-constant-id",
           "-m", "-M", os.path.join(SRC, "AndroidManifest.xml"), "-I", FRAMEWORK,
           "-F", os.path.join(out, "resources.ap_"), "-J", os.path.join(out, "gen"),
           "--output-text-symbols", out, "-S", os.path.join(SRC, "res")]
    for _, _, fixed, _ in libraries:
        if fixed:
            cmd += ["-S", fixed]
    if os.path.isdir(os.path.join(SRC, "assets")):
        cmd += ["-A", os.path.join(SRC, "assets")]
    subprocess.run(cmd, check=True)

    merged, _ = read_rtxt(os.path.join(out, "R.txt"))
    by_package = {}
    for name, package, _, rtxt in libraries:
        if package and package != APP_PACKAGE and os.path.exists(rtxt):
            by_package.setdefault(package, []).append(read_rtxt(rtxt))
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    for package, rtxts in by_package.items():
        write_library_r(package, rtxts, merged, gen)

    config = os.path.join(TARGET, "generated-test-resources", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write(f"android_merged_manifest={os.path.join(SRC, 'AndroidManifest.xml')}\n"
                f"android_resource_apk={os.path.join(out, 'resources.ap_')}\n"
                f"android_custom_package={APP_PACKAGE}\n")


main()
