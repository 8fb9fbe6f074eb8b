package app.crashreport

import ad.l_2
import zd.a_2

/**
 * Holds the given user metadata as it was passed in.
 */
class CrashMetadata(userMetadata: l_2) : a_2 {

  private val metadata: l_2

  init {
    this.metadata = userMetadata
  }
}
