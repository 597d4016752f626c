throw new IllegalStateException('逻辑出错')
