/*
 * Asks a remote config endpoint whether the request is in the EEA or an unknown region and posts
 * that boolean on consentLive. The request runs on the IO dispatcher inside viewModelScope, so it
 * is cancelled when the ViewModel is cleared.
 */
package app.scan

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.net.HttpURLConnection

class ConsentViewModel : ViewModel() {

    /**
     * Written only with postValue because every write happens off the main thread; observers see
     * nothing until a fetch posts.
     */
    private val _consentLive = MutableLiveData<Boolean>()
    val consentLive: LiveData<Boolean> get() = _consentLive

    fun fetchConsent() {
        try {
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    val url = java.net.URL("https://adservice.google.com/getconfig/pubvendors")
                    val con = url.openConnection() as HttpURLConnection
                    // Nothing is posted on a non-200 response or when the key is absent. Only
                    // exceptions post false. The connection is let go whatever the answer.
                    try {
                        if (con.responseCode == 200) {
                            val inputStream = con.inputStream
                            // use closes the reader, and with it the stream, once the whole body
                            // has been read into one string.
                            val data = inputStream.bufferedReader().use { it.readText() }


                            val jSonObject = JSONObject(data)
                            if (jSonObject.has("is_request_in_eea_or_unknown")) {
                                // getBoolean throws if the value cannot be read as a boolean, and
                                // the catch below then posts false.
                                val isConsent = jSonObject.getBoolean("is_request_in_eea_or_unknown")
                                _consentLive.postValue(isConsent)
                            }
                        }
                    } finally {
                        con.disconnect()
                    }
                } catch (e: Exception) {
                    // Any failure in connecting, reading or parsing falls back to false.
                    _consentLive.postValue(false)
                }
            }
        } catch (e: Exception) {
            _consentLive.postValue(false)
        }
    }
}
