#!/usr/bin/env python3
"""Writes values/public.xml and values/ids.xml for aapt, so that every resource the build holds
gets the id that the hand-written R classes of src/main/java and stubs/ give it.

usage: public_xml.py OUT_DIR SRC_DIR... -- RES_DIR...
"""
import glob, os, re, sys
from xml.sax.saxutils import quoteattr

args = sys.argv[1:]
out, rest = args[0], args[1:]
src_dirs, res_dirs = rest[:rest.index('--')], rest[rest.index('--') + 1:]

ids = {}
for d in src_dirs:
    for p in glob.glob(os.path.join(d, '**', 'R.java'), recursive=True):
        cur = None
        for line in open(p, encoding='utf-8'):
            m = re.match(r'\s*public static final class (\w+)', line)
            if m:
                cur = m.group(1)
                continue
            m = re.match(r'\s*(?:public static final int )?(\w+)\s*=\s*(0x[0-9a-fA-F]+|\d+);', line)
            if m and cur:
                value = int(m.group(2), 0)
                if value >> 24 == 0x7f:
                    ids.setdefault((cur, m.group(1)), value)

# resources that exist: (type, R name) -> name as written in the resources
present = {}
VALUE_TAGS = {'string-array': 'array', 'integer-array': 'array', 'array': 'array'}
for d in res_dirs:
    for sub in glob.glob(os.path.join(d, '*')):
        kind = os.path.basename(sub).split('-')[0]
        for f in glob.glob(os.path.join(sub, '*')):
            if kind != 'values':
                name = os.path.basename(f).split('.')[0]
                present[(kind, name)] = name
                continue
            text = open(f, encoding='utf-8', errors='replace').read()
            for tag, attrs in re.findall(r'<([\w-]+)\s+([^>]*?)/?>', text):
                nm = re.search(r'\bname="([^"]+)"', attrs)
                if not nm or tag in ('public', 'declare-styleable', 'java-symbol', 'eat-comment', 'resources'):
                    continue
                if tag == 'item':
                    ty = re.search(r'\btype="([^"]+)"', attrs)
                    if not ty:
                        continue
                    tag = ty.group(1)
                tag = VALUE_TAGS.get(tag, tag)
                if ':' in nm.group(1):
                    continue
                present[(tag, re.sub(r'[.:]', '_', nm.group(1)))] = nm.group(1)

seen_values = set()
os.makedirs(out, exist_ok=True)
with open(os.path.join(out, 'public.xml'), 'w') as pub, open(os.path.join(out, 'ids.xml'), 'w') as idx:
    pub.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    idx.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
    for (kind, name), value in sorted(ids.items(), key=lambda kv: kv[1]):
        if value in seen_values:
            continue
        if kind == 'id':
            idx.write('  <item type="id" name=%s/>\n' % quoteattr(name))
            present[(kind, name)] = name
        if (kind, name) not in present:
            continue
        seen_values.add(value)
        pub.write('  <public type="%s" name=%s id="0x%08x"/>\n' % (kind, quoteattr(present[(kind, name)]), value))
    pub.write('</resources>\n')
    idx.write('</resources>\n')
