#!/usr/bin/env python3
"""Run by the pom in generate-sources: links every file of src/main/java into target/src-main
(the build's source directory), except those that not-built.txt names (paths or globs relative
to src/main/java; '#' starts a comment), and every file of stubs/java (the stand-ins)."""
import fnmatch, os, shutil, sys
root = sys.argv[1] if len(sys.argv) > 1 else '.'
src, out = os.path.join(root, 'src/main/java'), os.path.join(root, 'target/src-main')
patterns = []
for line in open(os.path.join(root, 'not-built.txt'), encoding='utf-8'):
    line = line.split('#', 1)[0].strip()
    if line:
        patterns.append(line)
shutil.rmtree(out, ignore_errors=True)
built = left = 0
used = set()
for d, _, files in os.walk(src):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), src).replace(os.sep, '/')
        hit = [p for p in patterns if fnmatch.fnmatchcase(rel, p)]
        if hit:
            used.update(hit); left += 1
            continue
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(d, f)), os.path.join(out, rel))
        built += 1
stubs = os.path.join(root, 'stubs/java')
for d, _, files in os.walk(stubs):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), stubs)
        os.makedirs(os.path.join(out, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(d, f)), os.path.join(out, rel))
for p in patterns:
    if p not in used:
        print(f'select-sources: warning: not-built.txt entry matches nothing: {p}')
print(f'select-sources: {built} files built, {left} left out (not-built.txt)')
