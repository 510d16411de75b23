/*
 * Treats several ScanHosts as one by summing their totals and launching each one in turn.
 */
package com.pelsavio.tmmssuite.scan.internal.core.host

import com.pelsavio.tmmssuite.scan.internal.core.ScanAgentInterface
import java.util.LinkedList

class CompositeHost : ScanHost() {
    private val hosts = LinkedList<ScanHost>()

    override fun getFileSizeTotal(): Long {
        // Gives 0 with no hosts. An exception thrown by a child, such as
        // ScanFolderHost.getFileCount, passes straight through.
        return hosts.map { it.getFileSizeTotal() }.sum()
    }

    override fun getFileCount(): Int {
        return hosts.map { it.getFileCount() }.sum()
    }

    override fun launch(scanAgentInterface: ScanAgentInterface) {
        hosts.forEach { it.launch(scanAgentInterface) }
    }

    fun appendHost(host: ScanHost) {
        hosts.add(host)
    }
}
