package com.seltetro.privacy.sdk

class OutputData(val output_data: String?)
