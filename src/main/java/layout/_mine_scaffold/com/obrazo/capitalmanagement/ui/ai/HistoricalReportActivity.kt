// TEMPORARY test-build placeholder (see README.txt); not part of the program.
package com.obrazo.capitalmanagement.ui.ai



class HistoricalReportActivity : androidx.appcompat.app.AppCompatActivity()
