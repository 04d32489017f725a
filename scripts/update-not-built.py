#!/usr/bin/env python3
"""Redoes not-built.txt, the list of the files under src/main/java that are not in the build yet.

Starts from an empty list (or, with --keep, from the current one), then repeats until the rest
compiles:
  1. leave out each file that imports a class that neither the tree nor the class path holds;
  2. leave out each file that needs a left-out file (imports it, names it fully qualified, or
     names it in its own package or through a wildcard import);
  3. compile (mvn -o compile) and leave out each file that the compilers report an error in.
Folders whose files are all left out are written as one 'folder/' line.
Needs one full build first (mvn test-compile), for the class path.
"""
import glob, os, re, shutil, subprocess, sys, zipfile, collections

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src/main/java')
LIST = os.path.join(ROOT, 'not-built.txt')
APP_SRC = os.path.join(ROOT, 'target/app-src')

PKG = re.compile(r'^\s*package\s+([\w.]+)', re.M)
IMPORT = re.compile(r'^\s*import\s+(static\s+)?([\w.]+)(\.\*)?\s*;?\s*(?:as\s+\w+)?\s*$', re.M)
JAVA_TYPE = re.compile(r'^(?:(?:public|final|abstract|sealed|non-sealed|strictfp)\s+)*(?:class|interface|enum|@interface|record)\s+(\w+)', re.M)
KT_TYPE = re.compile(r'^(?:(?:public|internal|private|abstract|open|final|data|sealed|enum|annotation|inline|value|inner|fun|expect|actual)\s+)*(?:class|interface|object|typealias)\s+(\w+)', re.M)
KT_TOP = re.compile(r'^(?:(?:public|internal|private|inline|suspend|operator|infix|tailrec|const|lateinit|external)\s+)*(?:fun|val|var)\s+(?:<[^>]*>\s*)?(?:[\w.<>?, ]+\.)?(\w+)', re.M)
JVM_NAME = re.compile(r'^@file:JvmName\("(\w+)"\)', re.M)
TOKEN = re.compile(r'\b[A-Za-z_][\w]*(?:\.[A-Za-z_][\w]*)*')
STRINGS = re.compile(r'"(?:\\.|[^"\\\n])*"|//[^\n]*|/\*.*?\*/', re.S)


def sources():
    out = []
    for d, _, fs in os.walk(SRC):
        for f in fs:
            if f.endswith(('.java', '.kt')):
                out.append(os.path.relpath(os.path.join(d, f), SRC))
    return sorted(out)


def parse(rel):
    text = open(os.path.join(SRC, rel), encoding='utf-8', errors='replace').read()
    m = PKG.search(text)
    pkg = m.group(1) if m else ''
    stem = os.path.basename(rel).split('.')[0]
    names = set()
    if rel.endswith('.java'):
        names.add(stem)
        names.update(JAVA_TYPE.findall(text))
    else:
        names.update(KT_TYPE.findall(text))
        names.update(KT_TOP.findall(text))
        j = JVM_NAME.search(text)
        names.add(j.group(1) if j else stem + 'Kt')
    imports = [(bool(s), n, bool(w)) for s, n, w in IMPORT.findall(text)]
    body = STRINGS.sub(' ', text)
    tokens = set(TOKEN.findall(body))
    return pkg, names, imports, tokens


def class_path_names():
    """Class and package names on the compile class path (needs a previous full build)."""
    cp_file = os.path.join(ROOT, 'target/cp.txt')
    subprocess.run(['mvn', '-o', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file],
                   cwd=ROOT, check=True, stdout=subprocess.DEVNULL)
    # the AARs' classes (scripts/android-prep.sh unzips them into target/classes, where the classes of
    # earlier builds stay too)
    entries = open(cp_file).read().strip().split(os.pathsep) + \
        glob.glob(os.path.join(ROOT, 'target/aars/*/classes.jar')) + glob.glob(os.path.join(ROOT, 'target/aars/*/libs/*.jar'))
    classes = set()
    for e in entries:
        if e.endswith('.jar') and os.path.isfile(e):
            with zipfile.ZipFile(e) as z:
                for n in z.namelist():
                    if n.endswith('.class'):
                        classes.add(n[:-6].replace('/', '.').replace('$', '.'))
        elif os.path.isdir(e):
            for d, _, fs in os.walk(e):
                for f in fs:
                    if f.endswith('.class'):
                        rel = os.path.relpath(os.path.join(d, f), e)
                        classes.add(rel[:-6].replace(os.sep, '.').replace('$', '.'))
    # the JDK's own classes
    home = os.environ.get('JAVA_HOME') or os.path.dirname(os.path.dirname(os.path.realpath(shutil.which('javac'))))
    listing = subprocess.run([os.path.join(home, 'bin/jimage'), 'list', os.path.join(home, 'lib/modules')],
                             check=True, stdout=subprocess.PIPE, text=True).stdout
    for line in listing.splitlines():
        line = line.strip()
        if line.endswith('.class') and '/' in line:
            classes.add(line[:-6].replace('/', '.').replace('$', '.'))
    # the stand-ins' classes (stubs/<name>/src), which the build compiles with the app
    for src in glob.glob(os.path.join(ROOT, 'stubs/*/src')):
        for d, _, fs in os.walk(src):
            for f in fs:
                if f.endswith(('.java', '.kt')):
                    classes.add(os.path.relpath(os.path.join(d, f), src).rsplit('.', 1)[0].replace(os.sep, '.'))
    for d, _, fs in os.walk(os.path.join(ROOT, 'target/generated-sources/r')):
        for f in fs:
            if f == 'R.java':
                p = os.path.relpath(d, os.path.join(ROOT, 'target/generated-sources/r')).replace(os.sep, '.')
                classes.add(p + '.R')
    pkgs = set()
    for c in classes:
        parts = c.split('.')
        for i in range(1, len(parts)):
            pkgs.add('.'.join(parts[:i]))
    return classes, pkgs


def compile_errors():
    # classes left from earlier builds would stand in for the files that are left out now
    shutil.rmtree(os.path.join(ROOT, 'target/classes'), ignore_errors=True)
    r = subprocess.run(['mvn', '-o', '-B', 'compile', '-Dkotlin.compiler.daemon=false'], cwd=ROOT, stdout=subprocess.PIPE,
                       stderr=subprocess.STDOUT, text=True)
    bad = set()
    for m in re.finditer(re.escape(APP_SRC) + r'/([^\s:\[\]]+\.(?:java|kt))', r.stdout):
        rel = m.group(1)
        if not os.path.exists(os.path.join(SRC, rel)):  # a stand-in's file: stubs/<name>/src/<rel>
            stubs = [os.path.relpath(p, ROOT) for p in glob.glob(os.path.join(ROOT, 'stubs/*/src', rel))]
            rel = stubs[0] if stubs else rel
        bad.add(rel)
    return r.returncode == 0, bad


GOOD_MARK = '# Left out for good'


def for_good():
    """The lines after GOOD_MARK: files left out for good (a repeat of a class built elsewhere, ...),
    each with its reason as a comment; they stay as they are."""
    if not os.path.exists(LIST):
        return []
    lines = open(LIST).read().splitlines()
    for i, l in enumerate(lines):
        if l.startswith(GOOD_MARK):
            return lines[i:]
    return []


def write(left_out, files):
    good = for_good()
    whole = set()
    # a folder is whole when every file below it is left out
    below = collections.defaultdict(list)
    for f in files:
        p = os.path.dirname(f)
        while p:
            below[p].append(f)
            p = os.path.dirname(p)
    for d, fs in below.items():
        if all(f in left_out for f in fs):
            whole.add(d)
    lines = []
    for d in sorted(whole):
        if not any(d.startswith(w + '/') for w in whole):
            lines.append(d + '/')
    for f in sorted(left_out):
        if not any(f.startswith(w + '/') for w in whole):
            lines.append(f)
    with open(LIST, 'w') as o:
        o.write('# Files under src/main/java that are not in the build yet (scripts/update-not-built.py).\n')
        o.write('# A line is a file or a folder (ending in /) relative to src/main/java.\n')
        o.write(''.join(l + '\n' for l in lines))
        if good:
            o.write('\n' + ''.join(l + '\n' for l in good))
    print('update-not-built: %d of %d files left out' % (len([f for f in left_out if not f.startswith('stubs/')]), len(files)))


def main():
    good = set(l.split('#')[0].strip() for l in for_good()[1:]) - {''}
    files = [f for f in sources() if not any(f == g or (g.endswith('/') and f.startswith(g)) for g in good)]
    info = {f: parse(f) for f in files}
    declared = collections.defaultdict(set)   # fully qualified name -> files
    by_pkg = collections.defaultdict(dict)    # package -> simple name -> files
    for f, (pkg, names, _, _) in info.items():
        for n in names:
            fq = pkg + '.' + n if pkg else n
            declared[fq].add(f)
            by_pkg[pkg].setdefault(n, set()).add(f)
    tree_pkgs = set()
    for p in by_pkg:
        parts = p.split('.')
        for i in range(1, len(parts) + 1):
            tree_pkgs.add('.'.join(parts[:i]))
    cp_classes, cp_pkgs = class_path_names()

    def resolves(name, static, wildcard):
        if wildcard and not static:
            return name in tree_pkgs or name in cp_pkgs or name in declared or name in cp_classes
        parts = name.split('.')
        for i in range(len(parts), 0, -1):
            c = '.'.join(parts[:i])
            if c in declared or c in cp_classes:
                return True
        # a top-level function or property (kotlinx.coroutines.launch, or MainScope): its package must exist
        parent = '.'.join(parts[:-1])
        return parent in cp_pkgs or (parts[-1][:1].islower() and parent in tree_pkgs)

    # who needs whom
    needs = collections.defaultdict(set)
    for f, (pkg, names, imports, tokens) in info.items():
        for static, name, wildcard in imports:
            if wildcard:
                for n, fs in by_pkg.get(name, {}).items():
                    if n in tokens:
                        needs[f] |= fs
            else:
                parts = name.split('.')
                for i in range(len(parts), 0, -1):
                    c = '.'.join(parts[:i])
                    if c in declared:
                        needs[f] |= declared[c]
                        break
        for n, fs in by_pkg.get(pkg, {}).items():
            if n in tokens:
                needs[f] |= fs
        for t in tokens:
            if '.' in t:
                parts = t.split('.')
                for i in range(len(parts), 1, -1):
                    c = '.'.join(parts[:i])
                    if c in declared:
                        needs[f] |= declared[c]
                        break
        needs[f].discard(f)
    needed_by = collections.defaultdict(set)
    for f, ds in needs.items():
        for d in ds:
            needed_by[d].add(f)

    left_out = set()
    if '--keep' in sys.argv and os.path.exists(LIST):
        keep = [l.split('#')[0].strip() for l in open(LIST)]
        keep = [k for k in keep if k]
        for f in files:
            if any(f == k or (k.endswith('/') and f.startswith(k)) for k in keep):
                left_out.add(f)
        left_out.update(k for k in keep if k.startswith('stubs/'))
    for f, (pkg, names, imports, tokens) in info.items():
        if any(not resolves(n, s, w) for s, n, w in imports):
            left_out.add(f)

    while True:
        todo = list(left_out)
        while todo:
            for g in needed_by[todo.pop()]:
                if g not in left_out:
                    left_out.add(g)
                    todo.append(g)
        write(left_out, files)
        ok, bad = compile_errors()
        if ok:
            break
        bad -= left_out
        if not bad:
            sys.exit('update-not-built: the build fails, with no error in a file that can be left out')
        print('update-not-built: %d more files fail to compile' % len(bad))
        left_out |= bad
    print('update-not-built: the rest compiles')


if __name__ == '__main__':
    main()
