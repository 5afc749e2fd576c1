"""Rewrites the support-library names in compiled classes to their AndroidX names, as Gradle's Jetifier would
(SmartRefreshLayout's AARs are built against the support library). Only the constant pool changes."""
import struct, sys, pathlib

MAP = [
    ('android/support/annotation/', 'androidx/annotation/'),
    ('android/support/design/widget/AppBarLayout', 'com/google/android/material/appbar/AppBarLayout'),
    ('android/support/design/widget/CoordinatorLayout', 'androidx/coordinatorlayout/widget/CoordinatorLayout'),
    ('android/support/v4/app/', 'androidx/fragment/app/'),
    ('android/support/v4/content/', 'androidx/core/content/'),
    ('android/support/v4/graphics/', 'androidx/core/graphics/'),
    ('android/support/v4/view/ViewPager', 'androidx/viewpager/widget/ViewPager'),
    ('android/support/v4/view/', 'androidx/core/view/'),
    ('android/support/v4/widget/', 'androidx/core/widget/'),
    ('android/support/v7/widget/RecyclerView', 'androidx/recyclerview/widget/RecyclerView'),
]
MAP += [(a.replace('/', '.'), b.replace('/', '.')) for a, b in MAP]
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}


def jetify(data):
    count = struct.unpack('>H', data[8:10])[0]
    out, i, k, changed = [data[:10]], 10, 1, False
    while k < count:
        tag = data[i]
        if tag == 1:
            n = struct.unpack('>H', data[i + 1:i + 3])[0]
            raw = data[i + 3:i + 3 + n]
            s = raw.decode('utf-8', 'surrogateescape')
            for a, b in MAP:
                s = s.replace(a, b)
            new = s.encode('utf-8', 'surrogateescape')
            changed |= new != raw
            out.append(bytes([1]) + struct.pack('>H', len(new)) + new)
            i += 3 + n
        else:
            size = SIZES[tag]
            out.append(data[i:i + 1 + size])
            i += 1 + size
            if tag in (5, 6):
                k += 1
        k += 1
    out.append(data[i:])
    return b''.join(out) if changed else None


for root in sys.argv[1:]:
    for f in pathlib.Path(root).rglob('*.class'):
        new = jetify(f.read_bytes())
        if new:
            f.write_bytes(new)
