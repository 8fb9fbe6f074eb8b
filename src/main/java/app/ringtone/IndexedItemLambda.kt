package app.ringtone

import ringtone.Ringtone

// Maps a list index to the value the wrapped lambda gives for the ringtone at that index.
class IndexedItemLambda(private val keyLambda: Function1<Ringtone, Any?>, val ringtones: List<Ringtone>) :
    Function1<Int, Any?> {
     /**
      * index must be a valid index into ringtones, or the list throws IndexOutOfBoundsException. For
      * example, 2 yields keyLambda(ringtones[2]).
      */
     fun getItem(index: Int): Any? {
        return keyLambda(ringtones[index])
    }

    override fun invoke(index: Int): Any? {
         return getItem(index)
    }

}
