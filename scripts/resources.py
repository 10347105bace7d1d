#!/usr/bin/env python3
"""Resource pipeline of the build (run by Maven in generate-sources, or by hand from the project root).

- unpacks each AAR of target/aar-files (classes.jar and libs/*.jar into target/classes, res/ for aapt)
  and the ViewPagerIndicator apklib (src/ and res/);
- writes src/main/res/values/public.xml, which pins each name that src/main/res defines and that an R.java
  of the first commit gives to the id it gives;
- runs Debian's aapt to make target/resources.ap_ and the R classes (com.nortevio.ytxmobile.R, the AARs' R
  classes and the project's R classes that the first commit does not hold);
- writes Robolectric's com/android/tools/test_config.properties into target/test-classes.
"""
import os, re, shutil, subprocess, sys, zipfile

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
TARGET = os.path.join(ROOT, "target")
MAIN = os.path.join(ROOT, "src", "main")
RES = os.path.join(MAIN, "res")
PUBLIC = os.path.join(RES, "values", "public.xml")
MANIFEST = os.path.join(MAIN, "AndroidManifest.xml")
ASSETS = os.path.join(MAIN, "assets")
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
# R classes that the code imports and that no R.java of the first commit holds
OWN_EXTRA_PACKAGES = ["com.dx168.easechat", "com.nortevio.im"]
ENTRY = re.compile(r"public static final int\s+(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+)\s*;")


def unpack():
    """Unpacks the AARs and the apklib; returns [(package, res dir)]."""
    libs, classes = [], os.path.join(TARGET, "classes")
    os.makedirs(classes, exist_ok=True)
    folder = os.path.join(TARGET, "aar-files")
    for name in sorted(os.listdir(folder)) if os.path.isdir(folder) else []:
        src = os.path.join(folder, name)
        dest = os.path.join(TARGET, "aars", name.rsplit(".", 1)[0])
        stamp = os.path.join(dest, ".unpacked")
        if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(src):
            shutil.rmtree(dest, ignore_errors=True)
            with zipfile.ZipFile(src) as z:
                z.extractall(dest)
            open(stamp, "w").close()
        for root, _, files in os.walk(dest):
            for f in files:
                if f.endswith(".jar") and os.path.relpath(root, dest) in (".", "libs"):
                    with zipfile.ZipFile(os.path.join(root, f)) as jar:
                        for entry in jar.namelist():
                            if entry.endswith(".class") and not entry.startswith("META-INF"):
                                jar.extract(entry, classes)
        manifest = open(os.path.join(dest, "AndroidManifest.xml"), encoding="utf-8").read()
        package = re.search(r'package="([^"]+)"', manifest).group(1)
        res = os.path.join(dest, "res")
        if os.path.isdir(res) and os.listdir(res):
            libs.append((package, res))
    return libs


def aapt(out_java, res_dirs, packages, apk=None):
    cmd = ["aapt", "package", "-f", "-m", "-J", out_java, "-M", MANIFEST, "-I", FRAMEWORK, "--auto-add-overlay"]
    for d in res_dirs:
        cmd += ["-S", d]
    if packages:
        cmd += ["--extra-packages", ":".join(packages)]
    if apk:
        cmd += ["-F", apk]
        if os.path.isdir(ASSETS):
            cmd += ["-A", ASSETS]
    os.makedirs(out_java, exist_ok=True)
    subprocess.run(cmd, check=True)


def r_entries(path):
    """(type, name) -> id of an R.java, styleables left out."""
    entries, kind = {}, None
    for line in open(path, encoding="utf-8"):
        m = re.search(r"static final class (\w+)", line)
        if m:
            kind = m.group(1)
            continue
        m = ENTRY.search(line)
        if m and kind != "styleable":
            entries[(kind, m.group(1))] = int(m.group(2), 0)
    return entries


def first_commit_ids():
    ids = {}
    for root, _, files in os.walk(os.path.join(MAIN, "java")):
        if "R.java" in files:
            for key, value in r_entries(os.path.join(root, "R.java")).items():
                ids.setdefault(key, value)
    return ids


VALUE_TAGS = {"string": "string", "color": "color", "dimen": "dimen", "style": "style", "attr": "attr",
              "array": "array", "string-array": "array", "integer-array": "array", "integer": "integer",
              "bool": "bool", "fraction": "fraction", "plurals": "plurals", "drawable": "drawable"}


def own_defined():
    """(type, name) of each resource that src/main/res itself defines (aapt pins only those)."""
    import xml.etree.ElementTree as ET
    defined = set()
    for folder in sorted(os.listdir(RES)):
        kind = folder.split("-")[0]
        path = os.path.join(RES, folder)
        for f in sorted(os.listdir(path)):
            if f == "public.xml":
                continue
            full = os.path.join(path, f)
            if kind != "values":
                defined.add((kind, f.split(".")[0]))
            if f.endswith(".xml"):
                text = open(full, encoding="utf-8").read()
                defined |= {("id", n) for n in re.findall(r"@\+id/(\w+)", text)}
                if kind == "values":
                    for el in ET.fromstring(text).iter():
                        name = el.get("name")
                        tag = el.tag if el.tag != "item" else el.get("type")
                        if name and tag in VALUE_TAGS:
                            defined.add((VALUE_TAGS[tag], name.replace(".", "_")))
                        elif name and tag == "id":
                            defined.add(("id", name))
    return defined


def write_public(defined, pinned):
    lines = ['<?xml version="1.0" encoding="utf-8"?>',
             "<!-- Written by scripts/resources.py: the ids that the first commit's R.java files give. -->",
             "<resources>"]
    for kind, name in sorted(defined & set(pinned), key=lambda k: pinned[k]):
        lines.append('    <public type="%s" name="%s" id="0x%08x" />' % (kind, name, pinned[(kind, name)]))
    lines.append("</resources>")
    text = "\n".join(lines) + "\n"
    if not os.path.exists(PUBLIC) or open(PUBLIC, encoding="utf-8").read() != text:
        os.makedirs(os.path.dirname(PUBLIC), exist_ok=True)
        open(PUBLIC, "w", encoding="utf-8").write(text)


def main():
    libs = unpack()
    lib_res = [res for _, res in libs]
    write_public(own_defined(), first_commit_ids())
    own = {os.path.relpath(root, os.path.join(MAIN, "java")).replace(os.sep, ".")
           for root, _, files in os.walk(os.path.join(MAIN, "java")) if "R.java" in files}
    packages = sorted({p for p, _ in libs} | set(OWN_EXTRA_PACKAGES))
    packages = [p for p in packages if p not in own and p != "com.nortevio.ytxmobile"]
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    aapt(gen, [RES] + lib_res, packages, os.path.join(TARGET, "resources.ap_"))
    config = os.path.join(TARGET, "test-classes", "com", "android", "tools")
    os.makedirs(config, exist_ok=True)
    with open(os.path.join(config, "test_config.properties"), "w") as f:
        f.write("android_merged_manifest=%s\n" % MANIFEST)
        f.write("android_resource_apk=%s\n" % os.path.join(TARGET, "resources.ap_"))
        f.write("android_merged_assets=%s\n" % ASSETS)


if __name__ == "__main__":
    sys.exit(main())
