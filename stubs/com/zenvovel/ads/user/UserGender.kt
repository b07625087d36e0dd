// Stand-in for the Zenvovel Ads SDK core: the user's gender.
package com.zenvovel.ads.user

enum class UserGender {
    MALE,
    FEMALE
}
