#!/usr/bin/env python3
"""Puts the Android libraries (AARs) on the class path and links the resources.

Maven copies the AARs into target/aars/{main,test}; this unpacks each one, puts its classes.jar and libs/*.jar
into target/classes (main) or target/test-classes (test), patches the aapt2-era res/ values that Debian's aapt v1
rejects, and runs one aapt call that writes R.java for the app and each library package, and the resources apk
that Robolectric reads.
Usage: android-resources.py <target dir>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

target = os.path.abspath(sys.argv[1])
base = os.path.dirname(target)
out = os.path.join(target, 'aapt')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'


def unpack(aar, classes_dir):
    name = os.path.splitext(os.path.basename(aar))[0]
    dest = os.path.join(target, 'aar', name)
    stamp = dest + '.done'
    if not os.path.exists(stamp) or os.path.getmtime(stamp) < os.path.getmtime(aar):
        shutil.rmtree(dest, ignore_errors=True)
        with zipfile.ZipFile(aar) as z:
            z.extractall(dest)
        patch_res(os.path.join(dest, 'res'))
        open(stamp, 'w').close()
    os.makedirs(classes_dir, exist_ok=True)
    for jar in [os.path.join(dest, 'classes.jar')] + glob.glob(os.path.join(dest, 'libs', '*.jar')):
        if os.path.exists(jar):
            with zipfile.ZipFile(jar) as z:
                for entry in z.namelist():
                    if not entry.startswith('META-INF/') and not entry.endswith('/'):
                        path = os.path.join(classes_dir, entry)
                        if not os.path.exists(path):
                            z.extract(entry, classes_dir)
    return dest


def patch_res(res):
    """The three text patches that aapt v1 needs on aapt2-era library resources."""
    if not os.path.isdir(res):
        return
    declared, used = set(), set()
    files = glob.glob(os.path.join(res, '**', '*.xml'), recursive=True)
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = text
        if '/values' in f:
            new = re.sub(r'<id\s+name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<id\s+name="([^"]+)"\s*>\s*</id>', r'<item type="id" name="\1"/>', new)
            new = re.sub(r'<attr\s+format="[^"]*"\s+(name="android:[^"]+")', r'<attr \1', new)
            new = re.sub(r'(<attr\s+name="android:[^"]+")\s+format="[^"]*"', r'\1', new)
        declared.update(re.findall(r'type="id"\s+name="([^"]+)"', new))
        used.update(re.findall(r'@id/([A-Za-z0-9_.]+)', new))
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
    missing = sorted(used - declared)
    if missing:
        os.makedirs(os.path.join(res, 'values'), exist_ok=True)
        with open(os.path.join(res, 'values', 'zz_missing_ids.xml'), 'w') as f:
            f.write('<resources>\n' + ''.join('<item type="id" name="%s"/>\n' % i for i in missing) + '</resources>\n')


def package_of(dest):
    manifest = os.path.join(dest, 'AndroidManifest.xml')
    if os.path.exists(manifest):
        m = re.search(r'package="([^"]+)"', open(manifest, encoding='utf-8').read())
        if m:
            return m.group(1)
    return None


res_dirs, packages = [], []
for aar in sorted(glob.glob(os.path.join(target, 'aars', 'main', '*.aar'))):
    dest = unpack(aar, os.path.join(target, 'classes'))
    res = os.path.join(dest, 'res')
    if os.path.isdir(res) and os.listdir(res):
        res_dirs.append(res)
    pkg = package_of(dest)
    if pkg and pkg not in packages:
        packages.append(pkg)
main_aars = set(os.listdir(os.path.join(target, 'aars', 'main')))
for aar in sorted(glob.glob(os.path.join(target, 'aars', 'test', '*.aar'))):
    if os.path.basename(aar) not in main_aars:
        unpack(aar, os.path.join(target, 'test-classes'))

shutil.rmtree(os.path.join(out, 'r'), ignore_errors=True)
os.makedirs(os.path.join(out, 'r'), exist_ok=True)
cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
       '-M', os.path.join(base, 'src', 'main', 'AndroidManifest.xml'),
       '-S', os.path.join(base, 'src', 'main', 'res')]
for res in res_dirs:
    cmd += ['-S', res]
cmd += ['-A', os.path.join(base, 'src', 'main', 'assets')] if os.path.isdir(os.path.join(base, 'src', 'main', 'assets')) else []
cmd += ['-I', FRAMEWORK, '--extra-packages', ':'.join(packages),
        '-J', os.path.join(out, 'r'), '-F', os.path.join(out, 'resources.apk')]
result = subprocess.run(cmd, capture_output=True, text=True)
sys.stdout.write(result.stdout)
sys.stderr.write(result.stderr)
sys.exit(result.returncode)
