/*
 * Hashes and checks passwords with PBKDF2-HMAC-SHA256, using 60,000 iterations, a 16-byte random
 * salt and a 256-bit output. hashPassword returns salt and hash as unpadded Base64 strings.
 * verifyPassword decodes them, derives a key again from the candidate password, and compares the
 * two in constant time.
 */
package com.weldalin.pome.kit.minorsmode

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec

object PasswordHasher {
  private const val SALT_LENGTH_BYTES = 16
  private const val HASH_LENGTH_BITS = 256
  private const val ITERATIONS = 60_000

  data class EncodedPassword(val salt: String, val hash: String)

  fun hashPassword(password: String): EncodedPassword {
    val salt = ByteArray(SALT_LENGTH_BYTES)
    SecureRandom().nextBytes(salt)
    val hash = deriveKey(password, salt)
    return EncodedPassword(
      salt = Base64.getEncoder().withoutPadding().encodeToString(salt),
      hash = Base64.getEncoder().withoutPadding().encodeToString(hash)
    )
  }

  fun verifyPassword(password: String, encodedSalt: String, encodedHash: String): Boolean {
    if (encodedSalt.isBlank() || encodedHash.isBlank()) return false
    return try {
      // The basic Base64 decoder accepts the unpadded strings that hashPassword writes.
      val salt = Base64.getDecoder().decode(encodedSalt)
      val expectedHash = Base64.getDecoder().decode(encodedHash)
      val actualHash = deriveKey(password, salt)
      MessageDigest.isEqual(expectedHash, actualHash)
    } catch (_: IllegalArgumentException) {
      false
    }
  }

  fun deriveKey(password: String, salt: ByteArray): ByteArray {
    val spec = PBEKeySpec(password.toCharArray(), salt, ITERATIONS, HASH_LENGTH_BITS)
    return try {
      SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256").generateSecret(spec).encoded
    } finally {
      // The spec's copy of the password chars is cleared even when key derivation throws.
      spec.clearPassword()
    }
  }
}
