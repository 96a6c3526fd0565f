package com.rensatec.networkplugin.net

import com.rensatec.androidtoolkit.plugin.postmessage.PostMessenger
import com.rensatec.network.NetworkWorker
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

class ConnectionStatusHandler(private val client: NetworkWorker) : CoroutineScope by MainScope() {
	private var job: Job? = null

	/**
	 * Defaults to a 100 ms delay when none is given. Calling twice replaces the earlier collector.
	 */
	fun subscribe(postMessenger: PostMessenger, delay: Long?) {
		job?.cancel()
		job = launch {
			client.connectionStatus(delay ?: 100L).collect{ postMessenger.emitConnectionStatus(it) }
		}
	}

	fun unsubscribe() {
		// Safe to call before subscribe; does nothing then.
		job?.cancel()
	}
}
