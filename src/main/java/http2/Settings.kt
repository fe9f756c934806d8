package http2

/**
 * Settings of a peer. Each setting is either present or absent; the getters return a default
 * value for settings that are not present.
 */
class Settings {
    private var presentFlags = 0
    private val values = IntArray(10)

    operator fun get(id: Int): Int {
        return values[id]
    }

    fun getHeaderTableSize(): Int {
        return if (isSet(1)) values[1] else -1
    }

    fun getInitialWindowSize(): Int {
        return if (isSet(7)) values[7] else 65535
    }

    fun getMaxConcurrentStreams(): Int {
        return if (isSet(4)) values[4] else Integer.MAX_VALUE
    }

    fun getMaxFrameSize(defaultValue: Int): Int {
        return if (isSet(5)) values[5] else defaultValue
    }

    fun isSet(id: Int) = presentFlags and (1 shl id) != 0

    /**
     * Only settings present in other are copied, overwriting ours; settings absent there keep
     * their current value and presence.
     */
    fun merge(other: Settings) {
        for (i in 0 until 10) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    operator fun set(id: Int, value: Int): Settings {
        // Ids outside 0..9 are dropped silently, so they never count as present.
        if (id !in values.indices) return this

        presentFlags = presentFlags or (1 shl id)
        values[id] = value
        return this
    }

    /**
     * Counts present settings: setting ids 4 and 7 gives flags 144 (binary 10010000), so size is
     * 2.
     */
    fun size(): Int {
        return Integer.bitCount(presentFlags)
    }

    companion object
}
