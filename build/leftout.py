#!/usr/bin/env python3
# Recomputes the "not compiling yet" section of build/left-out.txt: runs mvn compile again and again, adding each
# file with an error, until the compile passes. usage: python3 build/leftout.py [REPO] [--reset]
# (--reset: start that section empty; the sections above the marker stay as they are)
import re, subprocess, sys, os
args = [a for a in sys.argv[1:] if a != '--reset']; repo = args[0] if args else '.'; reset = '--reset' in sys.argv
lo = os.path.join(repo, 'build/left-out.txt')
MARK = '# --- not compiling yet (computed) ---'
text = open(lo).read() if os.path.exists(lo) else ''
fixed, _, computed = text.partition(MARK)
fixed = fixed.rstrip('\n') + '\n' if fixed.strip() else ''
comp = [] if reset else [l for l in computed.split('\n') if l.strip()]
def write():
    open(lo, 'w').write(fixed + MARK + '\n' + '\n'.join(sorted(set(comp))) + '\n')
def relpath(p):
    rel = p.split('/target/src/main/', 1)[1]
    for root in ('src/main/java/', 'stubs/java/'):
        if os.path.exists(os.path.join(repo, root + rel)): return root + rel
    return None
write()
for it in range(60):
    r = subprocess.run(['mvn', '-B', '-o', 'compile'], cwd=repo, capture_output=True, text=True)
    out = r.stdout + r.stderr
    if 'BUILD SUCCESS' in out:
        print('green after', it, 'iterations;', len(set(comp)), 'computed left out'); break
    files = set()
    for m in re.finditer(r'^\[ERROR\] (?:file://)?(/\S+/target/src/main/\S+?\.(?:kt|java))[:\[]', out, re.M):
        p = relpath(m.group(1))
        if p: files.add(p)
    new = files - set(comp)
    print('iteration', it, 'errors in', len(files), 'files,', len(new), 'new', flush=True)
    if not new:
        print(out[-4000:]); sys.exit(1)
    comp += sorted(new); write()
