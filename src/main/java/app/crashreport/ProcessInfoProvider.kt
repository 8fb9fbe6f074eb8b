/*
 * Builds Crashlytics ProcessDetails records for the app's own processes. getAppProcesses asks
 * ActivityManager for the running processes and keeps those with the app's uid. It marks as
 * default the process whose name equals the application's processName. getCurrentProcess looks up
 * this pid in that list. If the pid is absent, it falls back to a record built from the
 * platform-reported process name.
 */
package app.crashreport

import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.app.Application
import android.content.Context
import android.os.Build
import android.os.Process
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport.Session.Event.Application.ProcessDetails

object ProcessInfoProvider {
  fun getProcessInfo(processName: String, pid: Int, importance: Int): ProcessDetails {
    return buildProcessInfo(processName, pid, importance)
  }

  fun buildProcessInfo(
    processName: String,
    pid: Int = 0,
    importance: Int = 0,
    isDefaultProcess: Boolean = false,
  ): ProcessDetails {
    return ProcessDetails
      .builder()
      .setProcessName(processName)
      .setPid(pid)
      .setImportance(importance)
      .setDefaultProcess(isDefaultProcess)
      .build()
  }

  fun getAppProcesses(context: Context): List<ProcessDetails> {
    val uid: Int = context.applicationInfo.uid
    val processName = context.applicationInfo.processName

    // A missing ActivityManager or a null process list yields an empty list, not an exception.
    val runningProcesses: List<RunningAppProcessInfo> =
      (context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager)
        ?.runningAppProcesses
        .orEmpty()
        .filterNotNull()

    // Only the processes that run under this app's uid
    return runningProcesses
      .filter { it.uid == uid }
      .map { thisResult ->
        ProcessDetails
          .builder()
          .setProcessName(thisResult.processName)
          .setPid(thisResult.pid)
          .setImportance(thisResult.importance)
          .setDefaultProcess(thisResult.processName == processName)
          .build()
      }
  }

  fun getCurrentProcess(context: Context): ProcessDetails {
    val pid: Int = Process.myPid()
    // The fallback record has importance 0 and isDefaultProcess false, because buildProcessInfo's
    // defaults apply.
    return getAppProcesses(context)
      .find { it.pid == pid }
      ?: buildProcessInfo(processName, pid)
  }

  /**
   * This is empty before Android P, and also empty on P through S when Application.getProcessName
   * returns null.
   */
  private val processName: String
    get() =
      when {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) -> Process.myProcessName()
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) -> Application.getProcessName() ?: ""
        else -> ""
      }
}
