#!/usr/bin/env python3
"""Recomputes the build's in-build set and rewrites the <excludes> of pom.xml.

A file is in the build when it and everything it references compile: starting from the whole
tree (src/main/java and stubs/, relative paths), every file with an error is left out, and the
rest is compiled again until nothing new fails. Numbered copies (Name.2.java) and the files that
README.md's "Left out of the build" section names in backquotes (a path, dir/*.java or dir/**,
under src/main/java) stay out. The excluded files are then written as patterns, by package where
the whole package stays out.
Usage (from the project's root): python3 tools/in-build.py
"""
import collections, os, re, subprocess, sys

ROOTS = ["src/main/java", "stubs"]
W = "target/whole"
ERR = re.compile(r"^(\S+?\.java):\d+: error:", re.M)


def javac(files, out):
    os.makedirs(out, exist_ok=True)
    with open(W + "/in-build.txt", "w") as f:
        f.write("\n".join(files))
    cp = "target/android/classes:" + open(W + "/cp.txt").read().strip()
    r = subprocess.run(["javac", "-J-Xmx3g", "-encoding", "UTF-8", "--release", "11", "-nowarn", "-proc:none",
                        "-Xmaxerrs", "1000000", "-XDshould-stop.ifError=FLOW", "-cp", cp, "-d", out,
                        "@" + W + "/in-build.txt"], capture_output=True, text=True)
    return set(ERR.findall(r.stdout + r.stderr)), r.returncode


def main():
    subprocess.run(["bash", "tools/whole-tree.sh"], stdout=subprocess.DEVNULL, check=True)
    srcs = [l.strip() for l in open(W + "/sources.txt") if l.strip()]
    own = [s for s in srcs if s.startswith(tuple(r + "/" for r in ROOTS))]
    gen = [s for s in srcs if s not in own]
    bad = set(ERR.findall(open(W + "/errors.txt").read()))
    bad |= {s for s in own if re.search(r"\.\d+\.java$", s)}
    readme = open("README.md").read()
    left = re.search(r"^## Left out of the build\n(.*?)(?=^## )", readme, re.S | re.M)
    for p in re.findall(r"`([\w/.*]+)`", left.group(1) if left else ""):
        d, f = os.path.split("src/main/java/" + p)
        bad |= {s for s in own if s.startswith(d + "/") and (f == "**" or os.path.split(s)[0] == d
                                                              and f in ("*.java", os.path.basename(s)))}
    while True:
        good = [s for s in own if s not in bad]
        new, rc = javac(good + gen, W + "/in-build")
        if not new:
            if rc != 0:
                sys.exit("javac failed without a file error; see target/whole")
            break
        bad |= new
    rel = lambda p: next(p[len(r) + 1:] for r in ROOTS if p.startswith(r + "/"))
    allf = sorted({rel(s) for s in own})
    badr = {rel(s) for s in bad}
    # a relative path excluded in one root is excluded in both: keep such pairs out together
    by_dir = collections.defaultdict(list)
    for f in allf:
        by_dir[os.path.dirname(f)].append(f)
    pats = []

    def walk(d):
        sub = [f for f in allf if f.startswith(d + "/")] if d else allf
        if sub and all(f in badr for f in sub):
            pats.append(d + "/**")
            return
        direct = by_dir.get(d, [])
        if len(direct) > 1 and all(f in badr for f in direct):
            pats.append(d + "/*.java")
        else:
            pats.extend(f for f in direct if f in badr)
        for s in sorted({f[len(d) + 1 if d else 0:].split("/")[0] for f in sub if os.path.dirname(f) != d}):
            walk(d + "/" + s if d else s)

    walk("")
    pom = open("pom.xml").read()
    body = "".join("                <exclude>%s</exclude>\n" % p for p in pats)
    pom = re.sub(r"(<excludes>\n).*?(\s*</excludes>)", lambda m: m.group(1) + body.rstrip("\n") + m.group(2), pom, flags=re.S)
    open("pom.xml", "w").write(pom)
    print("in the build: %d of %d files; %d exclude patterns" % (len(allf) - len(badr), len(allf), len(pats)))


if __name__ == "__main__":
    main()
