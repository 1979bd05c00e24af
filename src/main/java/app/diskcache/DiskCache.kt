/*
 * Wraps a DiskLruCache behind CacheStore. Keys pass through hashKey before they reach it, and its
 * editors and snapshots come back wrapped, so callers only see CacheStore types. Each entry holds
 * two files, picked by index, and a snapshot can become an editor and back again, rewrapped at
 * every step.
 */
package app.diskcache

import tz.i0_2
import w00.f_2
import w00.i_2
import w00.q0_2

class DiskCache(
    val maxSize: Long,
    val directory: q0_2,
    override val fileSystem: i_2, cleanupDispatcher: i0_2,
) : CacheStore {
    /**
     * valueCount = 2 matches the two file indices the wrappers use, so changing either one needs
     * the other changed too.
     */
    private val lruCache = DiskLruCache(
        fileSystem = this.fileSystem,
        directory = this.directory,
        cleanupDispatcher = cleanupDispatcher,
        maxSize = maxSize,
        appVersion = 1,
        valueCount = 2,
    )

    // Maps a key to the name stored in the underlying cache.
    private fun hashKey(key: String): String {
        return f_2.d
            .d(key)
            .I()
            .r()
    }

    override fun edit(key: String): CacheStore.Editor? {
        // A null editor from the underlying cache ends here as null rather than as a wrapper.
        val editor = lruCache.edit(hashKey(key)) ?: return null
        return EditorWrapper(editor)
    }

    override fun get(key: String): CacheStore.Snapshot? {
        val snapshot = lruCache.get(hashKey(key)) ?: return null
        return SnapshotWrapper(snapshot)
    }

    // Entry index 0 holds the metadata, index 1 the data.
    private class EditorWrapper(private val editor: DiskLruCache.Editor) : CacheStore.Editor {
        override fun commit() {
            editor.commit()
        }

        override fun newDataSink(): q0_2 = editor.file(1)

        override fun getSnapshot(): CacheStore.Snapshot? {
            val snapshot = editor.snapshot() ?: return null
            return SnapshotWrapper(snapshot)
        }

        override fun getMetadata(): q0_2 = editor.file(0)
    }

    private class SnapshotWrapper(private val snapshot: DiskLruCache.Snapshot) : CacheStore.Snapshot {
        /**
         * Index 1 is the same file that newDataSink writes, so a snapshot reads what its editor
         * wrote.
         */
        override fun getData(): q0_2 = snapshot.file(1)

        override fun edit(): EditorWrapper? {
            val editor = snapshot.edit() ?: return null
            return EditorWrapper(editor)
        }

        override fun close() {
            snapshot.close()
        }

        override fun getMetadata(): q0_2 = snapshot.file(0)
    }

    companion object
}
