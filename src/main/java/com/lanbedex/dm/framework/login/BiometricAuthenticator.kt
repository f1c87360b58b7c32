/*
 * Shows a biometric prompt bound to a cipher that is initialised for decryption with a private key
 * from the Android keystore. On success, the unlocked cipher decrypts a stored Base64 device key,
 * and the plaintext is sent out as a local broadcast. The prompt is authenticated only if
 * getCryptoObject can prepare that cipher. It is kept in visiblePrompt so that dismissPrompt can
 * cancel it. Only the success callback is overridden, so errors and failed attempts produce no
 * broadcast.
 */
package com.lanbedex.dm.framework.login

import android.content.Intent
import android.os.Build
import android.util.Base64
import androidx.biometric.BiometricManager
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.lanbedex.dm.framework.Constants
import com.lanbedex.dm.framework.R
import com.lanbedex.dm.framework.utils.LanbedexSharedPreferences
import com.lanbedex.dm.framework.utils.LogUtil
import com.lanbedex.dm.framework.utils.SecurityUtil
import java.security.PrivateKey
import javax.crypto.Cipher
import javax.inject.Inject

class BiometricAuthenticator @Inject constructor(
		private val sharedPreferences: LanbedexSharedPreferences
) {
	private var visiblePrompt: BiometricPrompt? = null

	fun showBiometricPrompt(
			fragmentActivity: FragmentActivity,
			title: String,
			allowFallbackAuth: Boolean) {
		val executor = ContextCompat.getMainExecutor(fragmentActivity)
		val authenticationCallback = object : BiometricPrompt.AuthenticationCallback() {
			override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult
				) {
				super.onAuthenticationSucceeded(result)
				visiblePrompt = null
				// This is the cipher passed in through the CryptoObject, which becomes usable only
				// after the user authenticates.
				val cipher = result.cryptoObject!!.cipher
				// If no encrypted device key is stored, the success is dropped silently and
				// nothing is broadcast.
				val credentialBytes = sharedPreferences.fingerprintEncryptedDeviceKey
						?: return
				val credentialDecryptedArray = Base64.decode(credentialBytes, Base64.DEFAULT)
				val deviceKey: String
				try {
					// A decryption failure is logged and ends the callback without a broadcast.
					deviceKey = String(cipher!!.doFinal(credentialDecryptedArray), Charsets.UTF_8)
				} catch (e: Exception) {
					LogUtil.error("LOGIN", e)
					return
				}
				val messageIntent = Intent(Constants.BROADCAST_FINGERPRINT_AUTHENTICATED)
				messageIntent.putExtra("login_device_key", deviceKey)
				// LocalBroadcastManager delivers only within this process, to receivers registered
				// for BROADCAST_FINGERPRINT_AUTHENTICATED.
				LocalBroadcastManager.getInstance(fragmentActivity).sendBroadcast(messageIntent)
			}
		}
		val biometricPrompt = BiometricPrompt(fragmentActivity, executor, authenticationCallback)
		val promptInfoBuilder = BiometricPrompt.PromptInfo.Builder()
				.setTitle(title)

		val allowedAuthenticators: Int
		// Device-credential fallback is combined with strong biometrics only on API 30 and above
		// when requested. Otherwise the builder requires negative button text, which is why the
		// else branch sets one.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && allowFallbackAuth) {
			allowedAuthenticators = BiometricManager.Authenticators.DEVICE_CREDENTIAL or
					BiometricManager.Authenticators.BIOMETRIC_STRONG
		} else {
			allowedAuthenticators = BiometricManager.Authenticators.BIOMETRIC_STRONG
			promptInfoBuilder.setNegativeButtonText(fragmentActivity.getString(R.string.cancel))
		}
		promptInfoBuilder.setAllowedAuthenticators(allowedAuthenticators)
		// No prompt is shown if the key or cipher could not be prepared, since getCryptoObject
		// then returns null.
		val cryptoObject = getCryptoObject() ?: return
		biometricPrompt.authenticate(promptInfoBuilder.build(), cryptoObject)
		visiblePrompt = biometricPrompt
	}

	private fun onError(e: java.lang.Exception, credentialDecryptedArray: ByteArray): String {
		LogUtil.error("LOGIN", e)
		return String(credentialDecryptedArray, Charsets.UTF_8)
	}

	private fun getCryptoObject(): BiometricPrompt.CryptoObject? {
		var cipherCryptoObject: BiometricPrompt.CryptoObject

		try {
			val androidKeyStore = SecurityUtil.getInstance().androidKeyStore
			androidKeyStore.load(null)
			// A missing key yields null, and the cast then throws; the catch below turns that into
			// a null result.
			val key = androidKeyStore.getKey("fingerprint_credential_key", null) as PrivateKey
			val fingerprintCipher = SecurityUtil.getInstance().fingerprintCipher
			fingerprintCipher.init(Cipher.DECRYPT_MODE, key)
			cipherCryptoObject = BiometricPrompt.CryptoObject(fingerprintCipher)
		} catch (e: Exception) {
			// Key or cipher unavailable
			return null
		}
		return cipherCryptoObject
	}

	fun dismissPrompt() {
		// Does nothing when no prompt was shown or after a success cleared visiblePrompt.
		visiblePrompt?.cancelAuthentication()
	}
}
