package http2

import java.io.IOException
import okhttp3.internal.http2.ErrorCode
import okhttp3.internal.http2.Header
import okio.BufferedSource

/**
 * Observer for stream events read from the connection.
 */
interface StreamObserver {
    /**
     * Receives [length] bytes of data for the stream [streamId] from [source].
     */
    @Throws(IOException::class)
    fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean

    /**
     * A stream was opened with the given request headers.
     */
    fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean

    /**
     * Response headers were received for the stream.
     */
    fun onResponseHeaders(
        streamId: Int, responseHeaders: List<Header>, inFinished: Boolean
    ): Boolean

    /**
     * The stream indicated by [streamId] was reset with the given [errorCode].
     */
    fun onReset(streamId: Int, errorCode: ErrorCode)

    /**
     * NO_OP suits callers that must consume a stream's events but have no interest in them.
     */
    companion object {
        /**
         * An observer that does nothing: it skips received data and always returns `true`.
         */
        @JvmField
        val NO_OP: StreamObserver = NoOpObserver()

        private class NoOpObserver : StreamObserver {
            @Throws(IOException::class)
            override fun onData(streamId: Int, source: BufferedSource, length: Int, inFinished: Boolean): Boolean {
                // Skipping the bytes consumes the payload from source, so the next read starts
                // after this data instead of inside it.
                source.skip(length.toLong())
                // Returning true for every event accepts it; only onData consumes input.
                return true
            }

            override fun onRequestHeaders(streamId: Int, requestHeaders: List<Header>): Boolean {
                return true
            }

            override fun onResponseHeaders(
                streamId: Int, responseHeaders: List<Header>, inFinished: Boolean
            ): Boolean {
                return true
            }

            override fun onReset(streamId: Int, errorCode: ErrorCode) {
            }
        }
    }
}
