package app.security

import java.math.BigInteger
import java.security.MessageDigest

/**
 * Utility functions for hashing strings
 *
 */
object HashUtils {

    fun hash(input: String): String {
        val HASH_ALGORITHM = "SHA-512"
        val digest = MessageDigest.getInstance(HASH_ALGORITHM)

        val bytes = digest.digest(input.toByteArray())
        // Signum 1 reads the digest as unsigned, so there is no minus sign. toString drops leading
        // zeros, which the loop restores.
        val bigHex = BigInteger(1 , bytes)
        val text = bigHex.toString(16)

        var result = text
        // 128 is the length of a hexa number produced by sha 512
        while (result.length < 128) result = "0$result"

        return result
    }
}
