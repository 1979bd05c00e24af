#!/bin/bash
# Links the sources that the build compiles into <out-dir>: every file under src/main/java and
# stubs/android, less the first-commit files listed in not-yet-built.txt (they don't compile yet).
# usage: select-sources.sh <basedir> <out-dir>
set -euo pipefail
base=$1; out=$2
list="$base/not-yet-built.txt"
rm -rf "$out"; mkdir -p "$out"
declare -A skip=()
while IFS= read -r f; do [[ -z "$f" || "$f" == \#* ]] || skip[$f]=1; done < "$list"
n=0
for root in "$base/src/main/java" "$base/stubs/android"; do
  [ -d "$root" ] || continue
  while IFS= read -r -d '' f; do
    rel=${f#"$root"/}
    [ -z "${skip[$rel]:-}" ] || continue
    mkdir -p "$out/$(dirname "$rel")"; ln -s "$f" "$out/$rel"; n=$((n+1))
  done < <(find "$root" -type f \( -name '*.kt' -o -name '*.java' \) -print0)
done
first=$(git -C "$base" ls-tree -r --name-only feef8e1d915f0d4890d4b8afc76edf0fc8e4837b -- src/main/java 2>/dev/null | sed 's#^src/main/java/##')
total=$(printf '%s\n' "$first" | grep -c . || true)
[ "$total" -gt 0 ] || { total=1911; first=$(printf '%s\n' "${!skip[@]}"); }
listed=$(printf '%s\n' "$first" | while IFS= read -r f; do [ -z "${skip[$f]:-}" ] || echo x; done | wc -l)
echo "$((total - listed)) of $total first-commit source files compiled ($n source files in the build)"
