package v8

import u8.d_2

class j_2 : d_2.c_2 {
    override fun a(configuration: d_2.b_2): d_2 {
        // Passes the five configuration fields to h_2 in order a to e.
        return h_2(
            configuration.a,
            configuration.b,
            configuration.c,
            configuration.d,
            configuration.e
        )
    }

}
