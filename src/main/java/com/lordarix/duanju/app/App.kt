package com.lordarix.duanju.app

import android.app.Application

class App : Application()
