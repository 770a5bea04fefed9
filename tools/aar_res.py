#!/usr/bin/env python3
"""Rewrites the unpacked AARs' res/ so that aapt v1 reads it: aapt2's <id name=".."/> shorthand becomes
<item type="id">, <macro> values are put in place of their @macro/ references, and android: attrs inside a
declare-styleable lose the format, percent dimens become items, that aapt v1 takes for a second definition. Resource folders for API levels
above the framework table that aapt reads (API 33) are dropped.

usage: aar_res.py AAR_DIR
"""
import glob, os, re, shutil, sys

aar_dir = sys.argv[1]
for res in glob.glob(os.path.join(aar_dir, '*', 'res')):
    for sub in glob.glob(os.path.join(res, '*-v*')):
        level = re.search(r'-v(\d+)$', sub)
        if level and int(level.group(1)) > 33:
            shutil.rmtree(sub)
    files = glob.glob(os.path.join(res, '*', '*.xml'))
    macros = {}
    for f in files:
        if os.path.basename(os.path.dirname(f)).startswith('values'):
            for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding='utf-8').read()):
                macros[name] = value.strip()
    for _ in range(5):
        for name, value in macros.items():
            m = re.fullmatch(r'@macro/(\S+)', value)
            if m and m.group(1) in macros:
                macros[name] = macros[m.group(1)]
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'<id name=', '<item type="id" name=', text)
        new = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', '', new)
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), new)
        new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
        new = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"', r'<attr name="\1"', new)
        new = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"', r'<attr name="\1"', new)
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
